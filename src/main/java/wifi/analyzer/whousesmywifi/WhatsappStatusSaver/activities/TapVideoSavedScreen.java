/*
 * Shows saved videos in a swipeable pager with back, delete, share and repost buttons. onCreate
 * applies the cached language, copies Common.imageslist into the adapter's list, jumps to
 * Common.statusHelper and attaches the button listeners. Page callbacks keep Common.statusHelper
 * and a local holder in step with the visible page. The static instance lets KeyMediaController
 * forward the back key to the live screen, and onDestroy clears it and calls release on the
 * adapter.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.f_2;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrerix.cv_resume_builder.helper.SharedHelper;

import documents.DocumentOpener;

import utils.DebugLog;
import utils.ResultCallback;

import databinding.SavedVideoScreenBinding;

import files.DocumentEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import runtime.Checks;
import runtime.ObjectRef;

import listeners.SavedScreenClickListener;
import listeners.ShareClickListener;
import listeners.UnhandledKeyListener;

import adapters.SavedVideoAdapter;

import wifi.analyzer.whousesmywifi.R;
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common;
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper;

public final class TapVideoSavedScreen extends base.BaseBindingActivity<SavedVideoScreenBinding> {
    /**
     * Set in onCreate and cleared in onDestroy only if it still refers to this activity, so a
     * newer screen created before the old one is destroyed keeps its reference.
     */
    public static TapVideoSavedScreen instance;
    /**
     * Backs the adapter and is indexed by position in the second page callback; the first callback
     * reads Common.imageslist instead.
     */
    public ArrayList<StatusHelper> statusHelpers = new ArrayList<>();
    public SavedVideoAdapter adapter;
    
    
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Looks each view up once through the activity delegate and caches it by id; a null result is
     * not cached, so a later call tries again.
     */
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
    


    public AlertDialog dialog;
    /**
     * Registered in a field initializer so registration happens before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<f_2> resultLauncher =
            registerForActivityResult(new contracts.PickMediaContract(), new ResultCallback(this));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        // getCachedString returns an empty string when the key is absent, so a first run applies
        // "en".
        String localeLanguage = SharedHelper.Companion.getCachedString(this,"selectedlang");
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



    // The callback is bound to this screen so the adapter can close it through the back
    // dispatcher.
    adapter = new SavedVideoAdapter(new TapVideoSavedScreen$CloseFunction(this));



        binding.viewPager.setAdapter(this.adapter);
        // The adapter gets this list, which holds its own copy of the shared list's elements.
        statusHelpers.addAll(Common.imageslist);
        adapter.items = statusHelpers;
        adapter.notifyDataSetChanged();

        // indexOf gives -1 when Common.statusHelper is not in the list; false makes the jump
        // without animation.
        int index = statusHelpers.indexOf(Common.statusHelper);
        binding.viewPager.setCurrentItem(index, false);


        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // If the shared list is empty, Common.deleteallvideos is set to 1 and the screen
                // closes; otherwise the item at the scrolled position becomes the shared current
                // status.
                int loclistsize=Common.imageslist.size();
                if(loclistsize>0) {
                    StatusHelper statusHelper = Common.imageslist.get(position);
                    Common.statusHelper = statusHelper;
                }
                else {
                    Common.deleteallvideos=1;
                    getOnBackPressedDispatcher().onBackPressed();
                }


            }

            @Override
            public void onPageSelected(int position) {

                    DebugLog.log("onPageSelected:1121  ",position, "TAG");
                    SavedVideoAdapter adapter1 = adapter;
                    if (adapter1 != null) {
                        try {

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // The integer selects the action inside SavedScreenClickListener: 0 for back, 1 for
        // delete, 2 for repost.
        binding.backButton.setOnClickListener(new SavedScreenClickListener(this,0));
        StatusHelper statusHelper = Common.statusHelper;
        // Delete, share and repost are wired only when a current status was set before this screen
        // opened.
        if (statusHelper != null) {
            // One mutable holder shared by the page callback and the share listener, so sharing
            // acts on the page selected most recently.
            ObjectRef<StatusHelper> ref = new ObjectRef<>();
            ref.element = statusHelper;
            binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    ref.element = statusHelpers.get(position);
                }
            });
            Bundle extras2 = getIntent() != null ? getIntent().getExtras() : null;
            if (extras2 != null) {
                String string = getIntent().getStringExtra("from");
                if (Checks.areEqual(string, "todownload")) {
                    binding.deleteButton.setVisibility(View.GONE);
                    binding.shareButton.setVisibility(View.VISIBLE);
                } else {
                    binding.deleteButton.setVisibility(View.VISIBLE);
                    binding.shareButton.setVisibility(View.GONE);
                }
            }

            binding.deleteButton.setOnClickListener(new SavedScreenClickListener(this,1));

            // ref starts as Common.statusHelper, so this opens the status the screen was entered
            // with unless a page selection has already replaced it.
            DocumentEntry document = ref.element.getdoc();
            DocumentOpener.openDocument(document, this);

            binding.shareButton.setOnClickListener(new ShareClickListener(this,ref));

            binding.repostButton.setOnClickListener(new SavedScreenClickListener(this,2));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_tap_video_saved_screen;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Wrapped so an exception from release does not escape onDestroy.
        try {
            SavedVideoAdapter savedVideoAdapter = adapter;
            if (savedVideoAdapter != null) {
                savedVideoAdapter.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // dialog stays null until something assigns it, hence the check before dismissing.
        AlertDialog alertDialog = dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Handles the back key itself: key down is consumed, key up also sends a back press to the
     * live screen if one exists, and other keys get default handling. From API 28 a shared
     * unhandled-key listener is added as well.
     */
    public static final class KeyMediaController extends MediaController {
        public static final int ZERO = 0;

        public KeyMediaController(Context context) {
            super(context);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                addOnUnhandledKeyEventListener(UnhandledKeyListener.INSTANCE);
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
                   instance.getOnBackPressedDispatcher().onBackPressed();
                    onBack = true;
                }
            }
            // Both back actions return true; any other key, such as volume up, reaches
            // MediaController.
            return !onBack ? super.dispatchKeyEvent(event) : onBack;

        }
    }
}
