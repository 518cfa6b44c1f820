/*
 * Shows the videos from HomeScreen.videoStatuses in a swipeable pager with download, repost,
 * share, back and more buttons. onCreate applies the cached language, reads the selected status
 * from the view model, fills the adapter and jumps to that status. A scroll callback keeps
 * currentHelper, the view model's current item and Common.positionsaved on the visible page, and
 * picks the download icon by whether the file exists under Common.APP_DIR2. Leaving by back sets
 * Common.backfromvideo; the static instance lets BackKeyMediaController route the back key here,
 * and onDestroy cancels the coroutine scope.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import androidx.viewpager2.widget.ViewPager2;

import com.ralrerix.cv_resume_builder.helper.SharedHelper;

import databinding.VideoScreenBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import coroutines.ScopeContext;

import concurrency.CoroutineScopeProvider;

import listeners.BackUnhandledKeyListener;
import listeners.LogHelper;
import listeners.VideoScreenClickListener;

import adapters.VideoAdapter;

import wifi.analyzer.whousesmywifi.R;
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common;
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper;

import scopes.ScopeFactory;

public final class TapVideoScreen extends base.BaseBindingActivity<VideoScreenBinding> implements CoroutineScopeProvider {
    /**
     * Cleared in onDestroy only when it still refers to this activity.
     */
    public static TapVideoScreen instance;

    /**
     * Starts as the view model's selected status and is replaced with the visible page's status on
     * each scroll callback.
     */
    public StatusHelper currentHelper;
    public VideoAdapter adapter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public View findViewByIdCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = getDelegate().findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }


    /**
     * Dispatches the back press, then marks Common.backfromvideo, the same flag BackCloseFunction
     * sets when the adapter closes the screen.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        Common.backfromvideo = true;
    }

    public ArrayList<StatusHelper> statusHelpers = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        instance = this;
        // An absent key yields an empty string, which falls back to "en".
        String localeLanguage = SharedHelper.Companion.getCachedString(this, "selectedlang");
        boolean isLocaleLanguageNullOrEmpty = localeLanguage == null || localeLanguage.length() == 0;
        if (isLocaleLanguageNullOrEmpty) {
            applyLanguage("en");
        } else {
            applyLanguage(localeLanguage);
        }
        ImageView arrowView = (ImageView) findViewByIdCached(R.id.imageView21);
        // Right-to-left languages get a forward-pointing arrow
        if (localeLanguage != null
                && (localeLanguage.equals("ur") || localeLanguage.equals("fa") || localeLanguage.equals("ar"))) {
            arrowView.setImageResource(R.drawable.ic_baseline_arrow_forward_24);
        } else {
            arrowView.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        }

        binding.titleText.setText(getResources().getString(R.string.videos));
        currentHelper = getViewModel().state.selectedStatus.getValue();
        Common.sharefile = null;


        // Bound to this screen so the adapter can finish it through BackCloseFunction.
        adapter = new VideoAdapter(new TapVideoScreen$BackCloseFunction(this));



        binding.viewPager.setAdapter(this.adapter);

        // Every position lookup in this class goes through this copy of the home screen's list.
        statusHelpers.addAll(HomeScreen.videoStatuses);
        LogHelper.log(statusHelpers, new StringBuilder().append("setData:live video "), ' ', "TAG");
        adapter.items = statusHelpers;
        adapter.notifyDataSetChanged();

        ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                    VideoAdapter videoAdapter = adapter;
                    if (videoAdapter != null) {
                        try {
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            }

            @Override
            public void onPageScrolled(int position, float position22, int position2) {
                try {
                    // The try turns an out-of-range position into a logged exception instead of a
                    // crash.
                    currentHelper = statusHelpers.get(position);

                    // onPageScrolled fires on every scroll frame, so these updates repeat while a
                    // page is moving, not only when it settles.
                    getViewModel().setCurrent(statusHelpers.get(position));
                    Common.positionsaved=position;

                    // Builds APP_DIR2 plus "/" plus the title; for a title "a.mp4" it checks
                    // APP_DIR2/a.mp4, and an existing file gets the downloaded icon. A null helper
                    // makes the name "null".
                    String localFile = Common.APP_DIR2+"/"+(currentHelper != null ? currentHelper.getTitle() : null);
                    File f=new File(localFile);
                    if(f.exists()) {
                        binding.downloadButton.setImageResource(R.drawable.ic_group_22672);
                    }
                    else {

                        binding.downloadButton.setImageResource(R.drawable.ic_group_22706);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        };
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback);

        int scrollPos = statusHelpers.indexOf(getViewModel().state.selectedStatus.getValue());
        binding.viewPager.setCurrentItem(scrollPos, false);

            // Every button listener is attached only when a selected status existed on entry.
            if (currentHelper != null) {
                Bundle extras2 = getIntent() != null ? getIntent().getExtras() : null;
                if (extras2 != null) {

                    // Both branches hide delete; only the download icon differs, chosen by whether
                    // Common.existfile reports the status file present.
                    if(Common.existfile(currentHelper.getFile()))
                    {
                        binding.deleteButton.setVisibility(View.GONE);
                        binding.downloadButton.setImageResource(R.drawable.ic_group_22672);
                    }
                    else
                    {
                        binding.deleteButton.setVisibility(View.GONE);
                        binding.downloadButton.setImageResource(R.drawable.ic_group_22706);
                    }
                }


            binding.downloadedActions.setVisibility(View.GONE);

            // The integer selects the action inside VideoScreenClickListener: 0 download, 1
            // repost, 2 share, 3 back, 4 more.
            binding.downloadButton.setOnClickListener(new VideoScreenClickListener(this,0));


            binding.repostButton.setOnClickListener(new VideoScreenClickListener(this,1));


            binding.shareButton.setOnClickListener(new VideoScreenClickListener(this,2));


            binding.backButton.setOnClickListener(new VideoScreenClickListener(this,3));


            binding.moreButton.setOnClickListener(new VideoScreenClickListener(this,4));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_tap_video_screen;
    }

    /**
     * Created with the activity and exposed through getScopeContext; onDestroy passes this
     * activity to ScopeFactory.cancel.
     */
    public final CoroutineScopeProvider scope = ScopeFactory.create();

    @Override
    public ScopeContext getScopeContext() {
        return scope.getScopeContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScopeFactory.cancel(this, null, 1);
        if (instance == this) {
            instance = null;
        }
    }


    /**
     * Returns Downloads/sharevideos2, creating it when missing; both SDK branches build the same
     * path. If mkdirs fails, the returned File still names the absent directory.
     */
    public final File getShareDirectory() {
        int fd = Build.VERSION.SDK_INT;
        if (fd < 29) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sharevideos2");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        } else {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sharevideos2");
            if (!file.exists()) {
                file.mkdirs();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
    }

    /**
     * Same back-key handling as KeyMediaController, except key up calls this screen's
     * onBackPressed, which also sets Common.backfromvideo.
     */
    public static final class BackKeyMediaController extends MediaController {
        public static final int ZERO = 0;

        public BackKeyMediaController(Context context) {
            super(context);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                addOnUnhandledKeyEventListener(BackUnhandledKeyListener.INSTANCE);
            }
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            boolean onBack = false;
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    onBack = true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if(instance!=null)
                   instance.onBackPressed();
                    onBack = true;
                }
            }
            // Both back actions return true; every other key goes to MediaController's default
            // handling.
            return !onBack ? super.dispatchKeyEvent(event) : onBack;

        }
    }
}
