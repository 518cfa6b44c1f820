/*
 * Holds 26 final references for one layout, among them two ExoPlayer StyledPlayerView players, a
 * ViewPager2, five category image views and an ad area. A subclass supplies every reference
 * through the single constructor, which only stores them. No rebind behavior is defined here; that
 * is left to the concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.databinding.ViewDataBinding;

public abstract class PlayerPageBinding extends ViewDataBinding {
    public final ImageView btnCatagory1;
    public final ImageView btnCatagory2;
    public final ImageView btnCatagory3;
    public final ImageView btnCatagory4;
    public final ImageView btnCatagory5;
    public final LinearLayout catagoryMenuView;
    /**
     * Typed LoadingStateBinding, so this field holds another binding object rather than a View.
     * Its views are reached through that binding's own fields.
     */
    public final LoadingStateBinding catagoryPagerAdapter;
    public final FrameLayout contentView;
    public final TextView text1;
    /**
     * Field names do not follow view types. text1LeftLabel, text3Data, text4 and text5 are
     * ImageView, while text1RightLabel, text2LeftLabel and text2RightLabel are LinearLayout.
     */
    public final ImageView text1LeftLabel;
    public final LinearLayout text1RightLabel;
    public final LinearLayout text2LeftLabel;
    public final ImageView text2LeftLabel2;
    public final LinearLayout text2RightLabel;
    public final ImageView text2RightLabel2;
    public final TextView text3;
    public final ImageView text3Data;
    public final TextView text3LeftLabel;
    public final ImageView text4;
    public final ImageView text5;
    public final ViewPager2 viewpager;
    public final StyledPlayerView viewpagerSongPlayer;
    public final StyledPlayerView viewpagerVideoPlayer;
    public final ConstraintLayout webCatagoryAdView;
    public final TextView webCatagoryAdViewText;
    public final LinearLayout webCatagoryAdViewView;

    /**
     * Parameter order groups views differently from the field list: text1 and text1RightLabel come
     * first, and text1LeftLabel follows the five category buttons. Callers must match this order
     * exactly. Runs of same-typed parameters, such as the five ImageView buttons or the two
     * players, would still compile if swapped.
     */
    public PlayerPageBinding(Object obj, View view, int i, TextView text1, LinearLayout text1RightLabel, LinearLayout text2LeftLabel, LinearLayout text2RightLabel, StyledPlayerView viewpagerSongPlayer, StyledPlayerView viewpagerVideoPlayer, TextView text3, TextView text3LeftLabel, ImageView btnCatagory1, ImageView btnCatagory2, ImageView btnCatagory3, ImageView btnCatagory4, ImageView btnCatagory5, ImageView text1LeftLabel, ImageView text3Data, ImageView text2LeftLabel2, ImageView text2RightLabel2, ImageView text4, LinearLayout catagoryMenuView, FrameLayout contentView, ViewPager2 viewpager, LoadingStateBinding catagoryPagerAdapter, ImageView text5, ConstraintLayout webCatagoryAdView, TextView webCatagoryAdViewText, LinearLayout webCatagoryAdViewView) {
        super(obj, view, i);
        // Each of the 26 final fields is assigned exactly once, as Java requires.
        this.text1 = text1;
        this.text1RightLabel = text1RightLabel;
        this.text2LeftLabel = text2LeftLabel;
        this.text2RightLabel = text2RightLabel;
        this.viewpagerSongPlayer = viewpagerSongPlayer;
        this.viewpagerVideoPlayer = viewpagerVideoPlayer;
        this.text3 = text3;
        this.text3LeftLabel = text3LeftLabel;
        this.btnCatagory1 = btnCatagory1;
        this.btnCatagory2 = btnCatagory2;
        this.btnCatagory3 = btnCatagory3;
        this.btnCatagory4 = btnCatagory4;
        this.btnCatagory5 = btnCatagory5;
        this.text1LeftLabel = text1LeftLabel;
        this.text3Data = text3Data;
        this.catagoryPagerAdapter = catagoryPagerAdapter;
        this.text5 = text5;
        this.contentView = contentView;
        this.webCatagoryAdViewText = webCatagoryAdViewText;
        this.webCatagoryAdViewView = webCatagoryAdViewView;
        this.catagoryMenuView = catagoryMenuView;
        this.webCatagoryAdView = webCatagoryAdView;
        this.text2LeftLabel2 = text2LeftLabel2;
        this.text2RightLabel2 = text2RightLabel2;
        this.text4 = text4;
        this.viewpager = viewpager;
    }
}
