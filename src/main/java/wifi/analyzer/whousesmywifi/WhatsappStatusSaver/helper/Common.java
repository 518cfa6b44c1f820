/*
 * Static helpers for saving status media, plus process-wide mutable fields that screens read and
 * write to share flags, positions and the current item. The fixed folder constants point at the
 * places on external storage where status files may sit. copyFile saves one status: on API 30 and
 * above it goes through the document URI, otherwise it copies the file into APP_DIR. existfile and
 * existfileAndroid11 report whether a file of the same name is already in APP_DIR or APP_DIR2.
 * APP_DIR and APP_DIR2 start null, so they must be assigned before these helpers use them.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper;

import app.statussaver.StatusFileUtils;

import media.MediaScanner;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.Keep;


import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import wifi.analyzer.whousesmywifi.R;

@Keep
public class Common {
    public static int positionsaved;
    private static final String CHANNEL_NAME = "status_saver";
    public static final int GRID_COUNT = 3;
    public static String APP_DIR;
    public static String APP_DIR2;
    public static File sharefile;
    public static ArrayList<StatusHelper> imageslist = new ArrayList<>();
    public static Boolean backfromimage = false;
    public static Boolean backfromvideo = false;
    public static Boolean backfromsavedimage = false;
    public static Boolean backfromsavedvideo = false;
    public static Boolean isshowingintersitial = false;
    public static Boolean comefromoutside = false;
    public static String comingfromScreen = "";
    public static Boolean permissiondialogopen = false;
    /**
     * Starts at -1, which is never a valid list index, so no item begins selected.
     */
    public static int selectedposition = -1;
    public static Boolean backrewardedshow = false;
    public static Boolean whereComingFrom = false;
    public static int deleteallvideos;
    public static Boolean moveback = false;

    public static Boolean isDownloaded = false;
    public static StatusHelper statusHelper;
    public static StatusHelper statusHelpervideo;

    public static int selectedpositionsaved;
    /**
     * Fixed candidate status folders: the _NEW variants sit under Android/media, the rest directly
     * under the external storage root.
     */
    public static final File STATUS_DIRECTORY = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Media/.Statuses");
    public static final File STATUS_DIRECTORY_NEW = new File(Environment.getExternalStorageDirectory() + File.separator + "Android/media/com.WhatsApp/WhatsApp/Media/.Statuses");
    public static final File BusinessSTATUS_DIRECTORY = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp Business/Media/.Statuses");
    public static final File BusinessSTATUS_DIRECTORY_NEW = new File(Environment.getExternalStorageDirectory() + File.separator + "Android/media/com.WhatsApp.w4b/WhatsApp Business/Media/.Statuses");
    public static final File GBSTATUS_DIRECTORY = new File(Environment.getExternalStorageDirectory() + File.separator + "GBWhatsApp/Media/.Statuses");

    public static String downloadclick= "1";
    public static String isSelectedpage="";
    public static boolean isinitalized;

    public static String isthemeappliednew="";
    public static Boolean seenratingdialog = false;
    public static boolean remotecongloaded = false;


    /**
     * The folder goes under the public Documents directory on API 30 and above, else under the
     * external storage root; for example, "Saved" on API 30 gives Documents/Saved, which is
     * created if absent.
     */
    public static File commonDocumentDirPath(String FolderName) {
        File dir=null;
        if (Build.VERSION.SDK_INT >= 30)
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + FolderName);
        else
            dir = new File(Environment.getExternalStorageDirectory() + "/" + FolderName);


        if (!dir.exists()) {
            try {
                // A false return from mkdirs yields null, so callers must handle a null folder; an
                // exception, by contrast, is swallowed and the path is still returned.
                if (dir.mkdirs()) {
                } else {
                    return null;
                }
            } catch (Exception ignored) {
            }
        }
        return dir;
    }   public static void copyFile(StatusHelper status, Context context){

        // On API 30 and above the copy is delegated to StatusFileUtils through the document URI,
        // and this method shows no toast itself.
        if (Build.VERSION.SDK_INT >= 30) {
            Log.i("TAG", "copyFile: high version  ${status.getdoc().getUri()}");
            StatusFileUtils.INSTANCE.saveStatusFromUri(status.getdoc().getUri(), context, status);
        }
        else {
            try {
                File destinationFolder = new File(APP_DIR);
                if (!destinationFolder.exists()) {
                    // Failing to create the folder only shows a toast; the copy is still
                    // attempted, and its failure is caught below.
                    if (!destinationFolder.mkdirs()) {
                        new CustomToast(context, context.getString(R.string.cantmakesave)).show();
                    }
                }
                String filePath = "";
                // Both branches take the document's name, so images and videos are saved under the
                // same name they had in the source folder.
                if (status.isVideo())
                    filePath = status.getdoc().getName();
                else
                    filePath = status.getdoc().getName();

                File destinationFile = new File(destinationFolder + File.separator + filePath);
                try {
                    // The copy keeps the source's timestamp, then setLastModified replaces it with
                    // the current time, so the saved file carries its save time.
                    FileUtils.copyFile(status.getFile(), destinationFile, true);
                    destinationFile.setLastModified(System.currentTimeMillis());
                    new MediaScanner(context, destinationFile);
                    CustomToast Ctoast = new CustomToast(context,context.getString(R.string.saved_successfully));
                    Ctoast.show();

                } catch (IOException e) {
                    // a failed copy is ignored
                }
            } catch (Exception e) {
                // any other failure is ignored
            }
        }
    }

    /**
     * Matches by file name only, not content, and stops at the first hit; for example, if "a.jpg"
     * is already in APP_DIR, any file named "a.jpg" returns true.
     */
    public static boolean existfile(File fileToCompare) {

        File file = new File(Common.APP_DIR);
        boolean exists = false;
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files.length > 0) {
                Arrays.sort(files);
                for (File f : files) {
                    if (fileToCompare.getName().equals(f.getName())) {
                        exists = true;
                        break;
                    }
                }
            }
        }

        return exists;

    }

    /**
     * Same name check against APP_DIR2, but any exception during the lookup is caught and the
     * result stays false.
     */
    public static boolean existfileAndroid11(File fileToCompare) {
        File file;
        boolean exists = false;
        try {
            file = new File(Common.APP_DIR2);

            if (file.exists()) {
                File[] files = file.listFiles();
                if (files.length > 0) {
                    Arrays.sort(files);
                    for (File f : files) {
                        if (fileToCompare.getName().equals(f.getName())) {
                            exists = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return exists;

    }

}
