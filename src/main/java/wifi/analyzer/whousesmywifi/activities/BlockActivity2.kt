/*
 * Walks the user through a nine-page ViewPager2 guide to blocking a device at the router. onCreate
 * installs a carousel page transformer, an adapter and a page-change callback, then fills the
 * adapter with nine BlockHelper pages. Their text is fixed or includes the router MAC and gateway
 * address read from DeviceInfo. Each page selection swaps the indicator drawable on iconFour and
 * toggles which navigation icons show. ClickHandler turns taps on iconOne, iconTwo and textView
 * into page moves or a back press, using the action codes in the companion object.
 */
package wifi.analyzer.whousesmywifi.activities

import adapters.BlockPagerAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import wifi.analyzer.whousesmywifi.base.BaseActivity
import app.databinding.PagerBinding
import network.DeviceInfo
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.helper.BlockHelper

class BlockActivity2 : BaseActivity<PagerBinding>() {




    /**
     * Action codes given to ClickHandler; startPage is also passed to setIndicatorImage as page
     * index 0, so its value has to stay 0.
     */
    companion object{
        private val startPage =0
        private val nextpage =1
        private val previoiuspage =2


    }


    /**
     * Page content in display order; entry n becomes pager position n, and the position checks in
     * setIndicatorImage and pageChangeListener expect 0 to 8.
     */
    private val blockHelpers= ArrayList<BlockHelper>();



    override fun getLayoutId(): Int {
        return R.layout.activity_block2;
    }
    /**
     * Maps a pager position to its indicator drawable on iconFour; a position outside 0 to 8
     * leaves the current image unchanged.
     */
    fun setIndicatorImage(position: Int) {
        when (position) {
            0 -> {
                binding!!.iconFour.setImageResource(R.drawable.ic_group_5136__2_)
            }
            1 -> {
                binding!!.iconFour.setImageResource(R.drawable.ic_group_22677__1_)
            }
            2 -> {
                binding!!.iconFour.setImageResource(R.drawable.ic_group_22678__1_)
            }
            3 -> {
                binding!!.iconFour.setImageResource(R.drawable.ic_group_22679__3_)
            }
            4 -> {
                binding!!.iconFour.setImageResource(R.drawable.ic_group_22680__1_)
            }
            5 -> {
                binding!!.iconFour.setImageResource(R.drawable.ic_group_22681__1_)
            }
            6 -> {
                binding!!.iconFour.setImageResource(R.drawable.ic_group_22683__1_)
            }
            7 -> {
                binding!!.iconFour.setImageResource(R.drawable.ic_group_22684__1_)
            }
            8 -> {
                binding!!.iconFour.setImageResource(R.drawable.ic_group_22684__2_)
            }
        }
    }

    /**
     * As an inner class it reads the activity's binding and calls its onBackPressed directly; the
     * stored code picks the action.
     */
    internal inner class ClickHandler(private val activity: BlockActivity2, view:Int)
        : View.OnClickListener {
        private  var view:Int=0
        init {
            this.view=view
        }


        /**
         * Moves one item relative to currentItem, so at position 3 a previous tap selects 2 and a
         * next tap selects 4; a code other than the three does nothing.
         */
        override fun onClick(v: View) {
            when (view) {
                startPage -> onBackPressed()
                previoiuspage -> binding!!.viewPager.currentItem = binding!!.viewPager.currentItem-1
                nextpage -> binding!!.viewPager.currentItem = binding!!.viewPager.currentItem+1
            }
        }
    }

    private var adapter: BlockPagerAdapter? = null

    /**
     * Refreshes the indicator first, then the visibility of the three navigation icons.
     */
    private val pageChangeListener: OnPageChangeCallback = object : OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {

            setIndicatorImage(position)
            // Position 0 shows iconThree and hides iconTwo; every other position, the last one at
            // 8 included, shows iconOne and iconTwo and hides iconThree.
            if (position==0){
                binding!!.iconThree.visibility=View.VISIBLE
                binding!!.iconOne.visibility=View.VISIBLE
                binding!!.iconTwo.visibility=View.GONE
            }else if(position==8){
                binding!!.iconOne.visibility=View.VISIBLE
                binding!!.iconThree.visibility=View.GONE
                binding!!.iconTwo.visibility=View.VISIBLE
            }else{
                binding!!.iconOne.visibility=View.VISIBLE
                binding!!.iconTwo.visibility=View.VISIBLE
                binding!!.iconThree.visibility=View.GONE
            }
        }
    }

    // Gives neighbouring pages a margin and shifts them so they peek in from the sides
    class CarouselPageTransformer(marginStart: Int, offset: Int) : ViewPager2.PageTransformer {
        /**
         * Fixed margin and gap in pixels; transformPage reads them as marginStart and this.offset,
         * while its local offset holds the per-page shift.
         */
        private val marginStart = 100
        private val offset = 3
        override fun transformPage(view: View, position: Float) {
            val parent = view.parent
            val grandParent = parent.parent
            // A ViewPager2 hosts its pages in an internal RecyclerView, so the grandparent is the
            // pager whose orientation and layout direction are read below.
            if (parent !is RecyclerView || grandParent !is ViewPager2) {
                throw IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.")
            }
            val viewPager = grandParent
            // The shift is -(2*3+100) = -106 px per page of distance, so the page at position 1
            // moves 106 px left and the one at -1 moves 106 px right, pulling both neighbours
            // toward the centre.
            val offset = position * (-(2 * offset + marginStart))
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                // Each side gets 100 + 3 = 103 px, which narrows the page so neighbours can show;
                // reassigning layoutParams makes the view lay out again.
                marginLayoutParams.setMarginStart(marginStart + this.offset)
                marginLayoutParams.setMarginEnd(marginStart + this.offset)
                view.layoutParams=(marginLayoutParams)
                // In right-to-left layouts the following page lies on the left, so the sign of the
                // shift is flipped.
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) view.translationX=(-offset.toFloat()) else view.translationX=(offset.toFloat())
            } else {
                val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.topMargin=(marginStart + this.offset)
                marginLayoutParams.bottomMargin=(marginStart + this.offset)
                view.layoutParams=(marginLayoutParams)
                view.translationY=(offset.toFloat())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding!!.viewPager.setPageTransformer(CarouselPageTransformer(3, 100))
        adapter= BlockPagerAdapter()
        binding!!.viewPager.setAdapter(adapter)
        binding!!.viewPager.registerOnPageChangeCallback(pageChangeListener)

        // iconTwo moves forward and iconOne moves back; when pageChangeListener sets an icon to
        // GONE, it cannot be tapped.
        binding!!.iconTwo.setOnClickListener(ClickHandler(this,nextpage))
        binding!!.iconOne.setOnClickListener(ClickHandler(this,previoiuspage))


        blockHelpers.add(BlockHelper("How to Block Unknown Devices?", "We will show you how to block Unknown Devices.", R.drawable.ic_group_5128__1_))
        blockHelpers.add(BlockHelper("What is the problem?", "It is impossible to block a device with a single button from your smart phone. You need to block unknown devices from the router settings. ", R.drawable.ic_group_5128))
        // If DeviceInfo.instance, or the value read from it, is null, Kotlin string concatenation
        // inserts the text "null"; the same holds for the gateway and MAC in steps 3 and 4.
        blockHelpers.add(BlockHelper("What do I have to do?", "You need to access your router settings and block the device with following MAC address: \n "+ DeviceInfo.instance?.routerMac, R.drawable.ic_group_5128__3_))
        blockHelpers.add(BlockHelper("Step 1", "You need the router username and password. You will find there information inside the router manual. if not please search on the internet or contact your internet connection", R.drawable.ic_group_5128__4_))
        blockHelpers.add(BlockHelper("Step 2", "Launch a web browser from a computer or your smartphone that is connected to your routers network.", R.drawable.ic_group_5128__5_))
        blockHelpers.add(BlockHelper("Step 3", "Type the following address:\n"+ DeviceInfo.instance?.gatewayAddress +"\nA login screen displays. if it doesn't workplease read the router manual.", R.drawable.ic_group_5128__6_))
        blockHelpers.add(BlockHelper("Step 4", "Log in and search for connected devices.\nFind one MAC Address " + DeviceInfo.instance?.routerMac +" and copy this address.", R.drawable.ic_group_5128__7_))
        blockHelpers.add(BlockHelper("Step 5", "Add the device to the blackList.", R.drawable.ic_group_5128__8_))
        blockHelpers.add(BlockHelper("You've Done", "Alternatively, you can change the WiFi\npassword of your wireless router.\nDon't Forget to use the information provided by the application.", R.drawable.ic_group_5128__9_))


        // The list is filled after the adapter is attached, so notifyDataSetChanged is what makes
        // the pager bind the nine pages.
        adapter!!.blocks = blockHelpers
        adapter!!.notifyDataSetChanged()

        setIndicatorImage(startPage)
        // The startPage code makes a tap on textView leave the screen through onBackPressed.
        binding!!.textView.setOnClickListener(ClickHandler(this, startPage))
    }
}
