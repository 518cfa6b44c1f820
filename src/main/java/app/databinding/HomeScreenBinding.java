/*
 * Holds 73 final references to the views of one inflated layout: buttons, image and text views,
 * layouts, a RecyclerView and two SpinKitView spinners. A concrete subclass such as
 * DetailScreenBinding looks the views up, casts them and passes them positionally to the single
 * constructor. The constructor stores each argument in the field of the same name. No rebind logic
 * lives here; dirty tracking and executeBindings are left to subclasses, and no field changes
 * after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so a subclass must supply the views and implement the rebind methods that
 * ViewDataBinding requires.
 */
public abstract class HomeScreenBinding extends ViewDataBinding {
    /**
     * In DetailScreenBinding the six buttons come from slots 42, 41, 43, 44, 45 and 46 in
     * declaration order, so btnBookMark is slot 42 and btnDivas is slot 41.
     */
    public final Button btnBookMark;
    public final Button btnDivas;
    public final Button btnMovieCast;
    public final Button btnSong;
    public final Button btnSongXY;
    public final Button btnTrailers;
    /**
     * The ten category layouts come from slots 29, 5, 22, 52, 61, 64, 67, 70, 55 and 58 in
     * DetailScreenBinding, in declaration order; for example, catagory1NoAdView is slot 29.
     */
    public final ConstraintLayout catagory1NoAdView;
    public final ConstraintLayout catagory1View;
    public final ConstraintLayout catagory1ViewTemp;
    public final ConstraintLayout catagory2NoAdView;
    public final ConstraintLayout catagory2View;
    public final ConstraintLayout catagory2ViewTemp;
    public final ConstraintLayout catagory3NoAdView;
    public final ConstraintLayout catagory3View;
    public final ConstraintLayout catagory4NoAdView;
    public final ConstraintLayout catagory5NoAdView;
    /**
     * Declared before historyRecyclerView, but the constructor takes the RecyclerView first.
     * DetailScreenBinding passes slot 27 for the list and slot 25 for this label.
     */
    public final TextView historyLabel;
    public final RecyclerView historyRecyclerView;
    /**
     * Filled from slot 73, the last mapped slot in DetailScreenBinding.
     */
    public final FrameLayout homeMenuView;
    /**
     * The seven iv* images and the three images after them come from slots 3, 19, 2, 4, 6, 13, 28,
     * 24, 30 and 48. These ten form one run in the same order in both the field list and the
     * constructor.
     */
    public final ImageView ivBookMark;
    public final ImageView ivDivas;
    public final ImageView ivMovieCast;
    public final ImageView ivSong;
    public final ImageView ivSongXY;
    public final ImageView ivTrailers;
    public final ImageView ivTutor;
    public final ImageView nowShowingMore;
    public final ImageView upcomingMore;
    public final ImageView ivMore;
    /**
     * Typed TextView and filled from slot 66.
     */
    public final TextView homePlaylink;
    /**
     * layShowings, layTickets, llAd1 and llAd2 are filled from slots 16, 33, 35 and 39.
     */
    public final LinearLayout layShowings;
    public final LinearLayout layTickets;
    public final LinearLayout llAd1;
    public final LinearLayout llAd2;
    /**
     * The four now-showing fields use slots 72, 60, 63 and 47. The upcoming group below, with
     * ticketsBookedLabel first, uses slots 54, 57, 69 and 21.
     */
    public final TextView nowShowingLabel;
    public final TextView nowShowingNoRecords;
    public final TextView nowShowingNoRecordsSub;
    public final ConstraintLayout nowShowingView;
    public final TextView ticketsBookedLabel;
    public final TextView upcomingNoRecords;
    public final TextView upcomingNoRecordsSub;
    public final ConstraintLayout upcomingView;
    /**
     * The five venues fields come from slots 17, 12, 34, 36 and 40.
     */
    public final ConstraintLayout venuesNoAdView;
    public final ConstraintLayout venuesView;
    public final TextView venuesNowShowingLabel;
    public final TextView venuesNowShowingNoRecords;
    public final TextView venuesNowShowingNoRecordsSub;
    /**
     * SpinKit library spinners, filled from slots 14 and 18.
     */
    public final SpinKitView videoPlayerSpinKit;
    public final SpinKitView videoPlayerSpinKit1;
    /**
     * webAd1 to webAd6 are slots 31, 49, 20, 32, 50 and 53. Because these slots are not
     * consecutive, a new ad view has to be added to viewIdMap and to the positional call together.
     */
    public final TextView webAd1;
    public final TextView webAd2;
    public final TextView webAd3;
    public final TextView webAd4;
    public final TextView webAd5;
    public final TextView webAd6;
    /**
     * Labels 1 to 5 come from slots 56, 59, 62, 65 and 68. The XY, XZ, YZ, ZY, ZYX and ZYX1 labels
     * come from slots 71, 1, 7, 9, 10 and 15.
     */
    public final TextView webAdNoRecordsLabel1;
    public final TextView webAdNoRecordsLabel2;
    public final TextView webAdNoRecordsLabel3;
    public final TextView webAdNoRecordsLabel4;
    public final TextView webAdNoRecordsLabel5;
    public final TextView webAdNoRecordsLabelXY;
    public final TextView webAdNoRecordsLabelXZ;
    public final TextView webAdNoRecordsLabelYZ;
    public final TextView webAdNoRecordsLabelZY;
    public final TextView webAdNoRecordsLabelZYX;
    public final TextView webAdNoRecordsLabelZYX1;
    /**
     * webNavTitle is slot 23. The six webRemoveAds fields are plain View instances from slots 8,
     * 11, 37, 38, 51 and 26.
     */
    public final TextView webNavTitle;
    public final View webRemoveAds;
    public final View webRemoveAds1;
    public final View webRemoveAds2;
    public final View webRemoveAds3;
    public final View webRemoveAds4;
    public final View webRemoveAds5;

    /**
     * obj is the binding component handed on to ViewDataBinding, and i is the number of observed
     * fields (DetailScreenBinding passes 0). Many neighbouring parameters share a type, so
     * swapping two same-typed arguments in a caller still compiles but wires views to the wrong
     * fields. A view missing from the layout arrives as null and is stored as null.
     */
    public HomeScreenBinding(Object obj, View view, int i, Button btnBookMark, Button btnDivas, Button btnMovieCast, Button btnSong, Button btnSongXY, Button btnTrailers, ConstraintLayout catagory1NoAdView, ConstraintLayout catagory1View, ConstraintLayout catagory1ViewTemp, ConstraintLayout catagory2NoAdView, ConstraintLayout catagory2View, ConstraintLayout catagory2ViewTemp, ConstraintLayout catagory3NoAdView, ConstraintLayout catagory3View, ConstraintLayout catagory4NoAdView, ConstraintLayout catagory5NoAdView, RecyclerView historyRecyclerView, TextView historyLabel, FrameLayout homeMenuView, ImageView ivBookMark, ImageView ivDivas, ImageView ivMovieCast, ImageView ivSong, ImageView ivSongXY, ImageView ivTrailers, ImageView ivTutor, ImageView nowShowingMore, ImageView upcomingMore, ImageView ivMore, TextView homePlaylink, LinearLayout layShowings, LinearLayout layTickets, LinearLayout llAd1, LinearLayout llAd2, TextView nowShowingLabel, TextView nowShowingNoRecords, TextView nowShowingNoRecordsSub, ConstraintLayout nowShowingView, TextView ticketsBookedLabel, TextView upcomingNoRecords, TextView upcomingNoRecordsSub, ConstraintLayout upcomingView, ConstraintLayout venuesNoAdView, ConstraintLayout venuesView, TextView venuesNowShowingLabel, TextView venuesNowShowingNoRecords, TextView venuesNowShowingNoRecordsSub, SpinKitView videoPlayerSpinKit, SpinKitView videoPlayerSpinKit1, TextView webAd1, TextView webAd2, TextView webAd3, TextView webAd4, TextView webAd5, TextView webAd6, TextView webAdNoRecordsLabel1, TextView webAdNoRecordsLabel2, TextView webAdNoRecordsLabel3, TextView webAdNoRecordsLabel4, TextView webAdNoRecordsLabel5, TextView webAdNoRecordsLabelXY, TextView webAdNoRecordsLabelXZ, TextView webAdNoRecordsLabelYZ, TextView webAdNoRecordsLabelZY, TextView webAdNoRecordsLabelZYX, TextView webAdNoRecordsLabelZYX1, TextView webNavTitle, View webRemoveAds, View webRemoveAds1, View webRemoveAds2, View webRemoveAds3, View webRemoveAds4, View webRemoveAds5) {
        super(obj, view, i);
        this.btnBookMark = btnBookMark;
        this.btnDivas = btnDivas;
        this.btnMovieCast = btnMovieCast;
        this.btnSong = btnSong;
        this.btnSongXY = btnSongXY;
        this.btnTrailers = btnTrailers;
        this.catagory1NoAdView = catagory1NoAdView;
        this.catagory1View = catagory1View;
        this.catagory1ViewTemp = catagory1ViewTemp;
        this.catagory2NoAdView = catagory2NoAdView;
        this.catagory2View = catagory2View;
        this.catagory2ViewTemp = catagory2ViewTemp;
        this.catagory3NoAdView = catagory3NoAdView;
        this.catagory3View = catagory3View;
        this.catagory4NoAdView = catagory4NoAdView;
        this.catagory5NoAdView = catagory5NoAdView;
        // Assignment order differs from declaration order, but each of the 73 final fields is
        // written exactly once, as Java requires before the constructor returns.
        this.historyRecyclerView = historyRecyclerView;
        this.ivBookMark = ivBookMark;
        this.ivDivas = ivDivas;
        this.ivMovieCast = ivMovieCast;
        this.ivSong = ivSong;
        this.ivSongXY = ivSongXY;
        this.ivTrailers = ivTrailers;
        this.ivTutor = ivTutor;
        this.nowShowingNoRecords = nowShowingNoRecords;
        this.nowShowingNoRecordsSub = nowShowingNoRecordsSub;
        this.nowShowingView = nowShowingView;
        this.ticketsBookedLabel = ticketsBookedLabel;
        this.upcomingNoRecords = upcomingNoRecords;
        this.upcomingNoRecordsSub = upcomingNoRecordsSub;
        this.upcomingView = upcomingView;
        this.venuesNoAdView = venuesNoAdView;
        this.venuesView = venuesView;
        this.venuesNowShowingNoRecords = venuesNowShowingNoRecords;
        this.venuesNowShowingNoRecordsSub = venuesNowShowingNoRecordsSub;
        this.webAd1 = webAd1;
        this.webAd2 = webAd2;
        this.webAd3 = webAd3;
        this.webAd4 = webAd4;
        this.webAd5 = webAd5;
        this.webAd6 = webAd6;
        this.webNavTitle = webNavTitle;
        this.webRemoveAds = webRemoveAds;
        this.homeMenuView = homeMenuView;
        this.homePlaylink = homePlaylink;
        this.historyLabel = historyLabel;
        this.layShowings = layShowings;
        this.layTickets = layTickets;
        this.nowShowingLabel = nowShowingLabel;
        this.llAd1 = llAd1;
        this.llAd2 = llAd2;
        this.upcomingMore = upcomingMore;
        this.ivMore = ivMore;
        this.nowShowingMore = nowShowingMore;
        this.venuesNowShowingLabel = venuesNowShowingLabel;
        this.videoPlayerSpinKit1 = videoPlayerSpinKit1;
        this.videoPlayerSpinKit = videoPlayerSpinKit;
        this.webAdNoRecordsLabel1 = webAdNoRecordsLabel1;
        this.webAdNoRecordsLabel2 = webAdNoRecordsLabel2;
        this.webAdNoRecordsLabel3 = webAdNoRecordsLabel3;
        this.webAdNoRecordsLabel4 = webAdNoRecordsLabel4;
        this.webAdNoRecordsLabel5 = webAdNoRecordsLabel5;
        this.webAdNoRecordsLabelXY = webAdNoRecordsLabelXY;
        this.webAdNoRecordsLabelXZ = webAdNoRecordsLabelXZ;
        this.webAdNoRecordsLabelYZ = webAdNoRecordsLabelYZ;
        this.webAdNoRecordsLabelZY = webAdNoRecordsLabelZY;
        this.webAdNoRecordsLabelZYX = webAdNoRecordsLabelZYX;
        this.webAdNoRecordsLabelZYX1 = webAdNoRecordsLabelZYX1;
        this.webRemoveAds1 = webRemoveAds1;
        this.webRemoveAds2 = webRemoveAds2;
        this.webRemoveAds3 = webRemoveAds3;
        this.webRemoveAds4 = webRemoveAds4;
        this.webRemoveAds5 = webRemoveAds5;
    }
}
