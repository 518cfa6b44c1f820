/*
 * Maps this app's layout resource ids to data binding classes for androidx data binding.
 * layoutIdToIndex first turns a layout id into a dense index from 1 to 30. getDataBinder then
 * switches on that index, checks the root view's tag against the expected layout/<name>_0 string
 * and builds the matching binding. getLayoutId does the reverse lookup from tag to layout id
 * through a lazily loaded HashMap, so the two static tables and the switch must list the same
 * thirty layouts. collectDependencies adds the base adapters mapper.
 */
package wifi.analyzer.whousesmywifi;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityPlayerIntentScreenBinding;
import app.databinding.ActivityPrivacyCheckScreenBinding;
import app.databinding.ActivityRecoveryMediaDetailBinding;
import app.databinding.ActivitySplashBinding;
import app.databinding.ActivitySplashScreenBinding;
import app.databinding.ActivityTapImageBindingImpl;
import app.databinding.ActivityTapImageStatusBinding;
import app.databinding.AllVideoItemLayoutBinding;
import app.databinding.CardItemBinding;
import app.databinding.CheckableItemBinding;
import app.databinding.DeviceListBindingImpl;
import app.databinding.DetailFragmentBindingImpl;
import app.databinding.DetailScreenBinding;
import app.databinding.FormBinding;
import app.databinding.FragmentHostBinding;
import app.databinding.HomeBinding;
import app.databinding.HomeFragmentBindingImpl;
import app.databinding.ImageItemBindingImpl;
import app.databinding.ListFragmentBindingImpl;
import app.databinding.ListItemBinding;
import app.databinding.ListPanelBinding;
import app.databinding.MainActivityBindingImpl;
import app.databinding.MainActivityBindingImpl2;
import app.databinding.PagerBindingImpl;
import app.databinding.PagerItemBindingImpl;
import app.databinding.ProgressItemBinding;
import app.databinding.ResultsBindingImpl;
import app.databinding.ScanDetailBindingImpl;
import app.databinding.ShimmerListBinding;
import app.databinding.SingleLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Filled once in the static block. An unknown layout id yields SparseIntArray's default of 0,
     * which every lookup here treats as unknown.
     */
    public static final SparseIntArray layoutIdToIndex;

    @Override
    public List collectDependencies() {
        // Each call builds a new list holding a new base adapters mapper; capacity 1 fits that
        // single entry.
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    static {
        // Capacity 29 is a start (the array grows for entry 30). Indices run from 1 because
        // SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as unknown. A
        // new layout needs the next index here, plus a matching case with its tag string in the
        // switch.
        layoutIdToIndex = new SparseIntArray(29);
        // The left-hand keys are generated R.layout ids, and only the right-hand indices are
        // chosen here. Each index must be unique and match its case below, because a repeated
        // index sends two layouts to one binding, and a repeated key keeps only the index of its
        // last put.
        layoutIdToIndex.put(R.layout.activity_all_videos, 1);
        layoutIdToIndex.put(R.layout.activity_block2, 2);
        layoutIdToIndex.put(R.layout.activity_chat, 3);
        layoutIdToIndex.put(R.layout.activity_check_remote_config_screen, 4);
        layoutIdToIndex.put(R.layout.activity_direct_chat, 5);
        layoutIdToIndex.put(R.layout.activity_getstarted_screen, 6);
        layoutIdToIndex.put(R.layout.activity_home_screen, 7);
        layoutIdToIndex.put(R.layout.activity_home_subscription, 8);
        layoutIdToIndex.put(R.layout.activity_language_screen, 9);
        layoutIdToIndex.put(R.layout.activity_main, 10);
        layoutIdToIndex.put(R.layout.activity_new_home, 11);
        layoutIdToIndex.put(R.layout.activity_player_intent_screen, 12);
        layoutIdToIndex.put(R.layout.activity_privacy_check_screen, 13);
        layoutIdToIndex.put(R.layout.activity_recovery_media_detail, 14);
        layoutIdToIndex.put(R.layout.activity_splash, 15);
        layoutIdToIndex.put(R.layout.activity_splash_screen, 16);
        layoutIdToIndex.put(R.layout.activity_tap_image_status, 17);
        layoutIdToIndex.put(R.layout.all_video_item_layout, 18);
        layoutIdToIndex.put(R.layout.fragment_chat_detail, 19);
        layoutIdToIndex.put(R.layout.fragment_chats, 20);
        layoutIdToIndex.put(R.layout.fragment_home, 21);
        layoutIdToIndex.put(R.layout.fragment_media, 22);
        layoutIdToIndex.put(R.layout.fragment_photo, 23);
        layoutIdToIndex.put(R.layout.fragment_recovery, 24);
        layoutIdToIndex.put(R.layout.fragment_saved, 25);
        layoutIdToIndex.put(R.layout.fragment_status, 26);
        layoutIdToIndex.put(R.layout.fragment_video, 27);
        layoutIdToIndex.put(R.layout.new_photo_layout, 28);
        layoutIdToIndex.put(R.layout.recovery_media_detail, 29);
        // Index 30 follows 29 even though the entries above run in name order; the switch depends
        // on the numbers, not on this order.
        layoutIdToIndex.put(R.layout.activity_tap_image, 30);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.activity_splash gives 15 and leads to case 15, while an id missing
        // from the table gives 0 and skips straight to return null.
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag check runs before the switch, so a known layout whose root view has no tag
            // fails with RuntimeException rather than the IllegalArgumentException used for a
            // wrong tag.
            Object tag = view.getTag();
            if (tag == null) {
                // This is the same message the multi-view overload uses for an untagged first
                // view.
                throw new RuntimeException("view must have a tag");
            }
            // There is no default branch. An index outside 1 to 30 falls through to return null.
            switch (localizedLayoutId) {
                // Each case compares the tag with String.equals on a literal, so a tag that is not
                // a String, or any other text, falls to the throw.
                case 1:
                    if ("layout/activity_all_videos_0".equals(tag)) {
                        return new DeviceListBindingImpl(component, view);
                    }
                    // Example: a view tagged layout/activity_main_0 that reaches this case throws
                    // with a message ending Received: layout/activity_main_0.
                    throw new IllegalArgumentException("The tag for activity_all_videos is invalid. Received: " + tag);
                // Binding class names in cases 1 through 11 and 19 through 29 do not follow their
                // layouts' names, so find a layout's binding by its case, not by class name.
                case 2:
                    if ("layout/activity_block2_0".equals(tag)) {
                        return new PagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_block2 is invalid. Received: " + tag);
                case 3:
                    if ("layout/activity_chat_0".equals(tag)) {
                        return new ListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
                case 4:
                    if ("layout/activity_check_remote_config_screen_0".equals(tag)) {
                        return new SingleLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_check_remote_config_screen is invalid. Received: " + tag);
                case 5:
                    if ("layout/activity_direct_chat_0".equals(tag)) {
                        return new FormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_direct_chat is invalid. Received: " + tag);
                case 6:
                    if ("layout/activity_getstarted_screen_0".equals(tag)) {
                        return new CheckableItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_getstarted_screen is invalid. Received: " + tag);
                case 7:
                    if ("layout/activity_home_screen_0".equals(tag)) {
                        return new FragmentHostBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home_screen is invalid. Received: " + tag);
                case 8:
                    if ("layout/activity_home_subscription_0".equals(tag)) {
                        return new ProgressItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home_subscription is invalid. Received: " + tag);
                case 9:
                    if ("layout/activity_language_screen_0".equals(tag)) {
                        return new ListPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_language_screen is invalid. Received: " + tag);
                // activity_main maps to index 10 and DetailScreenBinding, an entry separate from
                // the MainActivityBindingImpl classes in cases 24 and 26.
                case 10:
                    if ("layout/activity_main_0".equals(tag)) {
                        return new DetailScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case 11:
                    if ("layout/activity_new_home_0".equals(tag)) {
                        return new ShimmerListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_home is invalid. Received: " + tag);
                // Cases 12 through 18 build classes named after their layouts, without an Impl
                // suffix.
                case 12:
                    if ("layout/activity_player_intent_screen_0".equals(tag)) {
                        return new ActivityPlayerIntentScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_player_intent_screen is invalid. Received: " + tag);
                case 13:
                    if ("layout/activity_privacy_check_screen_0".equals(tag)) {
                        return new ActivityPrivacyCheckScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_privacy_check_screen is invalid. Received: " + tag);
                case 14:
                    if ("layout/activity_recovery_media_detail_0".equals(tag)) {
                        return new ActivityRecoveryMediaDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_recovery_media_detail is invalid. Received: " + tag);
                // activity_splash and activity_splash_screen have separate indices, tags and
                // binding classes, and the exact tag match keeps one from being taken for the
                // other.
                case 15:
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                case 16:
                    if ("layout/activity_splash_screen_0".equals(tag)) {
                        return new ActivitySplashScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
                // activity_tap_image_status has index 17 while activity_tap_image has index 30,
                // each with its own tag and class.
                case 17:
                    if ("layout/activity_tap_image_status_0".equals(tag)) {
                        return new ActivityTapImageStatusBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tap_image_status is invalid. Received: " + tag);
                case 18:
                    if ("layout/all_video_item_layout_0".equals(tag)) {
                        return new AllVideoItemLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for all_video_item_layout is invalid. Received: " + tag);
                // Cases 19 through 27 cover the fragment_ layouts in the same name order as their
                // puts in the static block.
                case 19:
                    if ("layout/fragment_chat_detail_0".equals(tag)) {
                        return new ImageItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chat_detail is invalid. Received: " + tag);
                case 20:
                    if ("layout/fragment_chats_0".equals(tag)) {
                        return new DetailFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chats is invalid. Received: " + tag);
                case 21:
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new PagerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                case 22:
                    if ("layout/fragment_media_0".equals(tag)) {
                        return new ListFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_media is invalid. Received: " + tag);
                case 23:
                    if ("layout/fragment_photo_0".equals(tag)) {
                        return new HomeFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
                // fragment_recovery builds MainActivityBindingImpl, while fragment_status in case
                // 26 builds MainActivityBindingImpl2; these are separate classes, and each case
                // must keep its own.
                case 24:
                    if ("layout/fragment_recovery_0".equals(tag)) {
                        return new MainActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recovery is invalid. Received: " + tag);
                case 25:
                    if ("layout/fragment_saved_0".equals(tag)) {
                        return new ScanDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_saved is invalid. Received: " + tag);
                case 26:
                    if ("layout/fragment_status_0".equals(tag)) {
                        return new MainActivityBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_status is invalid. Received: " + tag);
                case 27:
                    if ("layout/fragment_video_0".equals(tag)) {
                        return new ResultsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
                case 28:
                    if ("layout/new_photo_layout_0".equals(tag)) {
                        return new CardItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for new_photo_layout is invalid. Received: " + tag);
                case 29:
                    if ("layout/recovery_media_detail_0".equals(tag)) {
                        return new HomeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recovery_media_detail is invalid. Received: " + tag);
                case 30:
                    if ("layout/activity_tap_image_0".equals(tag)) {
                        return new ActivityTapImageBindingImpl(component, view);
                    }
                    // The tag is non-null here, so the message always shows the value actually
                    // received.
                    throw new IllegalArgumentException("The tag for activity_tap_image is invalid. Received: " + tag);
            }
        }
        // Reached only for a layout id absent from layoutIdToIndex, since every case either
        // returns or throws; null tells the caller that this mapper has no binding for that id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Throws only when views is non-empty, layoutId is in the table and views[0] has no tag.
        // For example, a known id with an untagged first view throws, while a null or empty array
        // or an unknown id returns null. Every path that does not throw returns null, so no
        // multi-view binding comes from here.
        if (!(views == null || views.length == 0 || layoutIdToIndex.get(layoutId) <= 0 || views[0].getTag() != null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The root tag "layout/<name>_0" names the layout; an unknown tag gives 0.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup loads that class and fills sKeys, so the tag
        // table is built only when a tag lookup happens.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        // Example: layout/activity_main_0 gives R.layout.activity_main, while
        // layout/activity_main_1 is absent and gives 0.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No layout declares a variable, so BR holds only _all (0).
        return localId == 0 ? "_all" : null;
    }

    /**
     * Holder class for the tag-to-id map; the JVM initializes it once, on first use, under the
     * usual class-initialization locking.
     */
    private static class InnerLayoutIdLookup {
        /**
         * An initial capacity of 29 rounds up to a 32-bucket table with a resize threshold of 24
         * at load factor 0.75, so the 30 puts below cause one resize.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

        static {
            // Each key must equal the tag string its case in getDataBinder expects; a tag added
            // there but not here leaves getLayoutId returning 0 for it.
            sKeys.put("layout/activity_all_videos_0", R.layout.activity_all_videos);
            sKeys.put("layout/activity_block2_0", R.layout.activity_block2);
            sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
            sKeys.put("layout/activity_check_remote_config_screen_0", R.layout.activity_check_remote_config_screen);
            sKeys.put("layout/activity_direct_chat_0", R.layout.activity_direct_chat);
            sKeys.put("layout/activity_getstarted_screen_0", R.layout.activity_getstarted_screen);
            sKeys.put("layout/activity_home_screen_0", R.layout.activity_home_screen);
            sKeys.put("layout/activity_home_subscription_0", R.layout.activity_home_subscription);
            sKeys.put("layout/activity_language_screen_0", R.layout.activity_language_screen);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_new_home_0", R.layout.activity_new_home);
            sKeys.put("layout/activity_player_intent_screen_0", R.layout.activity_player_intent_screen);
            sKeys.put("layout/activity_privacy_check_screen_0", R.layout.activity_privacy_check_screen);
            sKeys.put("layout/activity_recovery_media_detail_0", R.layout.activity_recovery_media_detail);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_splash_screen_0", R.layout.activity_splash_screen);
            sKeys.put("layout/activity_tap_image_status_0", R.layout.activity_tap_image_status);
            sKeys.put("layout/all_video_item_layout_0", R.layout.all_video_item_layout);
            sKeys.put("layout/fragment_chat_detail_0", R.layout.fragment_chat_detail);
            sKeys.put("layout/fragment_chats_0", R.layout.fragment_chats);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_media_0", R.layout.fragment_media);
            sKeys.put("layout/fragment_photo_0", R.layout.fragment_photo);
            sKeys.put("layout/fragment_recovery_0", R.layout.fragment_recovery);
            sKeys.put("layout/fragment_saved_0", R.layout.fragment_saved);
            sKeys.put("layout/fragment_status_0", R.layout.fragment_status);
            sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
            sKeys.put("layout/new_photo_layout_0", R.layout.new_photo_layout);
            sKeys.put("layout/recovery_media_detail_0", R.layout.recovery_media_detail);
            // sKeys maps tags straight to ids and holds no indices, so the order of these puts
            // does not matter.
            sKeys.put("layout/activity_tap_image_0", R.layout.activity_tap_image);
        }
    }
}
