/*
 * Builds the launcher's home screens in code: a swipeable pager with a tab strip beneath it, and a
 * separate blank page holding a clock, battery, date row, status gauge and a ring of app icons.
 * The constructor opens the shared preferences and seeds icon-pack settings. buildPagerView() then
 * sets the static pageHeight, which buildDrawerPage() uses to size nearly everything, so the two
 * calls must come in that order. Both methods read screen size, size unit, theme colour and
 * typeface from the static Launcher.instance. They hand the drawn widgets to
 * Launcher.viewRegistry, either through register() or by assigning a named registry field. Page
 * switches are handed to a PageModeController that receives every tab icon, ring and ruler.
 */
package app.home.controls;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewpager.widget.ViewPager;

import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.R;
import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;

import app.draw.ColorFilterHelper;
import app.core.SettingsHolder;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import apps.AppInfo;

import core.IconActionListener;
import core.IconConfig;
import core.ViewRegistry;

import factory.IconFactory;

import icons.IconItemView;

import app.pages.BlankTouchListener;
import app.pages.PagerAdapterImpl;

import touch.ConditionTouchListener;

import app.widget.BatteryView;
import app.widget.BlankView;
import app.widget.CircleBadgeView;
import app.widget.ClockView;
import app.widget.ConditionPathView;
import app.widget.DateWidgetView;
import app.widget.ForecastView;
import app.widget.IconView;
import app.widget.RingView;
import app.widget.RulerView;
import app.widget.SpokeRingView;
import app.widget.StatusGaugeView;
import app.widget.TemperatureGauge;
import app.widget.TextLabelView;
import app.widget.ZigzagView;

import music.MusicPageHost;

/**
 * Builds the two home screens. buildPagerView() builds the tab pager and strip, buildDrawerPage()
 * builds the blank home page, and both register their widgets with Launcher.viewRegistry.
 * buildPagerView() must run before buildDrawerPage().
 */
public final class HomeLayoutBuilder {

    // ── primary fields ────────────────────────────────────────────────────────
    public final Context context;
    /**
     * Opened by the constructor as a private preferences file named by
     * Launcher.instance.getPrefsName(); buildPagerView() reads the saved tab index from it.
     */
    public final SharedPreferences prefs;
    /**
     * The store passed to the constructor, which writes its seed values through it.
     */
    public final PreferenceStore prefsEditor;

    // ── layout hierarchy ──────────────────────────────────────────────────────
    public RelativeLayout rootLayout;
    /**
     * Static and written only by buildPagerView(). buildDrawerPage() sizes the home page and most of
     * its widgets from it, so if buildPagerView() has not run, buildDrawerPage() works with 0 or
     * with a value left by an earlier call.
     */
    public static int pageHeight;
    /**
     * Holds the zigzag indicator inside the tab strip and is screenHeight/7 tall, so a 1920-tall
     * screen gives a 274 px bar inside a 320 px strip.
     */
    public RelativeLayout indicatorLayout;
    /**
     * Wraps batteryView at the same size and carries the battery's x offset; set only by
     * buildDrawerPage().
     */
    public RelativeLayout batteryContainer;
    /**
     * Half-screen-width square holding the spoke ring, the settings button and the app icon ring;
     * the icons' setX/setY values are relative to its top-left corner.
     */
    public RelativeLayout settingsContainer;

    // ── pager widgets ─────────────────────────────────────────────────────────
    public ViewPager pager;
    /**
     * Bound to pager through setupWithViewPager(), so its tabs come from the pager's adapter;
     * buildPagerView() then puts its own views on tabs 0 to 2.
     */
    public TabLayout tabLayout;

    // ── blank-page widgets ────────────────────────────────────────────────────
    public BlankView homePage;
    public ClockView clockView;
    public ForecastView forecastView;
    public BatteryView batteryView;
    public DateWidgetView dateRow;
    public TemperatureGauge temperatureGauge;
    public ConditionPathView conditionView;
    public StatusGaugeView toggleRow;

    // ── animations ────────────────────────────────────────────────────────────
    public TranslateAnimation slideInLeftAnim;
    public TranslateAnimation slideInRightAnim;
    public TranslateAnimation bounceDownAnim;
    public TranslateAnimation slideDownAnim;

    // ── cached resources ──────────────────────────────────────────────────────
    public Typeface fontTypeface;
    /**
     * Theme colour hex cached by buildDrawerPage(); buildPagerView() asks Launcher.instance for
     * the theme colour itself and does not use this field.
     */
    public String accentColor;

    // ── runtime state ─────────────────────────────────────────────────────────
    public MusicPageHost musicHost;

    // ── constants ─────────────────────────────────────────────────────────────
    public final String themeAppListType = "THEME_APP_LIST_TYPE_SIDE";
    public final int defaultIconStyle = 2;
    public final int iconShape = 1;
    public final int maxTabs = 5;
    public final int iconSizeMode = 2;
    public final String primaryColorHex = "00FF00";

    // touches the settings singleton before the font path is set
    {
        SettingsHolder.getInstance();
    }

    public final String fontPath = "fonts/ZCOOLQingKeHuangYou-Regular.ttf";
    public final String textColorHex = "FFFFFF";
    public final int dividerWidth = 46;
    public final int defaultIndex = -1;
    public final int gridSpacing = 15;
    public final int gridMargin = 20;
    public final int iconWidth = 100;
    public final int iconHeight = 100;
    public final int labelWidth = 55;
    public final int labelHeight = 55;
    public final int cardSize = 100;
    public final int rowCount = 2;
    public final String secondaryColorHex = "00FF00";
    /**
     * Evaluated while the object is being built, before the constructor body runs, so
     * Launcher.instance must already be set when a HomeLayoutBuilder is created.
     */
    public final String prefsName = Launcher.instance.getPrefsName();
    public final int maxSelection = 2;
    public final String[] colorPalette = {"00000000", "ffffff", "00FF00"};
    public final String[][] colorPairs = {{"00000000", "ff0000"}};

    // ── list state ────────────────────────────────────────────────────────────
    public final ArrayList itemList = new ArrayList<>();
    public final float shadowAlpha = 0.1f;

    // ─────────────────────────────────────────────────────────────────────────

    public HomeLayoutBuilder(Launcher context, PreferenceStore store) {
        // The Launcher is kept only as a Context here; everything else these methods need comes
        // through the static Launcher.instance.
        this.context = context;
        this.prefs = context.getSharedPreferences(
                Launcher.instance.getPrefsName(), Context.MODE_PRIVATE);
        this.prefsEditor = store;

        // These writes run on every construction and overwrite whatever the store held for these
        // keys. They fix the app name, the icon pack name and white colours for both white and
        // line icons.
        store.putString(R.string.pref_key__app_name,
                context.getString(R.string.app_name));
        store.putString(R.string.pref_key__iconpack_xml_name, "white_appfilter");
        store.putBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
        store.putColor(R.string.pref_key__white_icon_color, "ffffff");
        store.putBoolean(R.string.pref_key__is_color_set_on_line_icon, true);
        store.putColor(R.string.pref_key__line_icon_color, "ffffff");
    }

    // ─────────────────────────────────────────────────────────────────────────
    // public API
    // ─────────────────────────────────────────────────────────────────────────

    public final RelativeLayout buildPagerView() {
        // Screen size, size unit and theme colour are read once into locals, but later lines also
        // call Launcher.instance again and rely on it returning the same values.
        Launcher activity = Launcher.instance;
        int screenWidth = activity.screenWidth;
        int screenHeight = activity.screenHeight;
        int sizeUnit = activity.sizeUnit;
        String colorHex = activity.getThemeColor();

        // The pager gets five sixths of the screen height and the tab strip the remaining sixth:
        // for a 1920-tall screen pageHeight is 1920 - 320 = 1600, and the strip starts at y 1600.
        pageHeight = screenHeight - screenHeight / 6;

        rootLayout = new RelativeLayout(context);
        // -1 is MATCH_PARENT for the height, while the width is fixed to the screen width.
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, -1));

        // slide and bounce animations; only some of them are kept in fields
        ScaleAnimation pinchIn = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        pinchIn.setDuration(300L);

        // Animation type 1 is RELATIVE_TO_SELF, so -1.0f starts the view one full own width to the
        // left of its place and 0.0f ends it there; slideInRightAnim mirrors this from the right.
        slideInLeftAnim = new TranslateAnimation(1, -1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        slideInLeftAnim.setDuration(500L);

        slideInRightAnim = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        slideInRightAnim.setDuration(500L);

        TranslateAnimation slideUpRight = new TranslateAnimation(1, 1.2f, 1, 0.0f, 1, 0.3f, 1, 0.0f);
        slideUpRight.setDuration(400L);

        TranslateAnimation slideUpFar = new TranslateAnimation(1, 1.2f, 1, 0.0f, 1, 1.2f, 1, 0.0f);
        slideUpFar.setDuration(400L);

        TranslateAnimation slideUpFlat = new TranslateAnimation(1, 0.5f, 1, 0.0f, 1, 1.3f, 1, 0.0f);
        slideUpFlat.setDuration(400L);

        // Moving Y from -1.0f to 0 drops the view from one own height above its place. The bounce
        // interpolator makes it settle with rebounds, while slideDownAnim makes the same move
        // without it.
        bounceDownAnim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        bounceDownAnim.setInterpolator(new BounceInterpolator());
        bounceDownAnim.setDuration(500L);

        slideDownAnim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        slideDownAnim.setDuration(500L);

        // ── host page container ──────────────────────────────────────────────
        RelativeLayout pageContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams pageContainerParams =
                new LinearLayout.LayoutParams(screenWidth, screenHeight);
        pageContainer.setLayoutParams(pageContainerParams);
        pageContainer.setBackgroundColor(0);
        rootLayout.addView(pageContainer);

        RelativeLayout pagerHolder = new RelativeLayout(context);
        // The holder caps the pager at pageHeight so it does not extend under the tab strip placed
        // at that same y.
        pagerHolder.setLayoutParams(new RelativeLayout.LayoutParams(-1, pageHeight));
        pagerHolder.setBackgroundColor(0);
        pageContainer.addView(pagerHolder);

        pager = new ViewPager(context);
        RelativeLayout.LayoutParams pagerParams =
                new RelativeLayout.LayoutParams(-1, pageHeight);
        // Rule 14 is CENTER_HORIZONTAL.
        pagerParams.addRule(14);
        pager.setLayoutParams(pagerParams);
        // A generated id gives this code-built pager a unique view id without any XML layout.
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(0);
        pagerHolder.addView(pager);

        PagerAdapterImpl adapter = new PagerAdapterImpl(this);
        // Keeps up to three pages on each side of the current one alive, so they are not destroyed
        // and rebuilt while swiping between them.
        pager.setOffscreenPageLimit(3);
        pager.setCurrentItem(0);
        pager.setAdapter(adapter);

        // ── tab strip ────────────────────────────────────────────────────────
        RelativeLayout tabStrip = new RelativeLayout(context);
        tabStrip.setLayoutParams(new LinearLayout.LayoutParams(-1, screenHeight / 6));
        // setY(pageHeight) puts the strip directly below the pager, and its screenHeight/6 height
        // fills the part of the screen the pager left free.
        tabStrip.setY(pageHeight);
        tabStrip.setBackgroundColor(0);
        pageContainer.addView(tabStrip);

        // ── zigzag indicator bar ─────────────────────────────────────────────
        indicatorLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams indicatorParams =
                new RelativeLayout.LayoutParams(-1, screenHeight / 7);
        indicatorLayout.setLayoutParams(indicatorParams);
        tabStrip.addView(indicatorLayout);

        // ── tab layout ───────────────────────────────────────────────────────
        AppBarLayout appBar = new AppBarLayout(context);
        appBar.setLayoutParams(new AppBarLayout.LayoutParams(-2, -2));
        appBar.setOrientation(LinearLayout.VERTICAL);
        appBar.setBackgroundColor(0);
        tabStrip.addView(appBar);
        // A null outline provider drops the app bar's elevation shadow, so no shadow edge shows
        // over the transparent strip.
        appBar.setOutlineProvider(null);

        tabLayout = new TabLayout(context);
        AppBarLayout.LayoutParams tabLayoutParams =
                new AppBarLayout.LayoutParams(screenWidth, screenHeight / 7);
        tabLayout.setLayoutParams(tabLayoutParams);
        // Zero colour and zero height hide TabLayout's built-in selection underline.
        tabLayout.setSelectedTabIndicatorColor(0);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Creates one tab per adapter page. getTabAt(0), (1) and (2) below return null, and the
        // calls made on them throw, unless the adapter reports at least three pages.
        tabLayout.setupWithViewPager(pager);
        // FILL gravity with FIXED mode spreads the tabs evenly across the screen width instead of
        // letting the strip scroll.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOutlineProvider(null);
        appBar.addView(tabLayout);
        // A transparent ripple removes the touch highlight on the tabs.
        tabLayout.setTabRippleColor(ColorStateList.valueOf(0));

        int indicatorHeight = screenHeight / 7;
        ZigzagView indicator = new ZigzagView(context);
        indicator.attached = false;
        indicator.colorKey = colorHex;
        // Geometry is filled in only when at least one dimension is non-zero. With both at zero,
        // paint, path and sizes stay unset. For 1080 x 274: unit 18, xCenter2 540, slopeInset 77,
        // baseY 205, peakY 239 - 15 = 224, xCenter1 180, xCenter3 900 + 4 = 904, corner radius
        // 60.
        if (screenWidth != 0 || indicatorHeight != 0) {
            indicator.cellWidth = screenWidth;
            indicator.height = indicatorHeight;
            int indicatorUnit = screenWidth / 60;
            indicator.unit = indicatorUnit;
            indicator.xCenter2 = screenWidth / 2;
            indicator.slopeInset = screenWidth / 14;
            indicator.baseY = indicatorHeight * 3 / 4;
            indicator.peakY = indicatorHeight * 7 / 8 - indicatorHeight / 18;
            indicator.xCenter1 = screenWidth / 6;
            int indicatorEnd = indicatorUnit * 5 + screenWidth * 3 / 4;
            indicator.xCenter3 = indicatorUnit / 4 + indicatorEnd;
            indicator.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicator.cornerEffect = new CornerPathEffect(screenWidth / 18);
            indicator.path = new Path();
        }
        RelativeLayout.LayoutParams indicatorViewParams =
                new RelativeLayout.LayoutParams(screenWidth, -1);
        indicator.setLayoutParams(indicatorViewParams);
        // Rule 12 is ALIGN_PARENT_BOTTOM. Adding it after setLayoutParams still takes effect
        // because the view holds this same params object.
        indicatorViewParams.addRule(12);
        indicator.setBackgroundColor(0);
        Launcher.viewRegistry.register(indicator);
        indicatorLayout.addView(indicator);

        // ── page A container ─────────────────────────────────────────────────
        RelativeLayout pageA = new RelativeLayout(context);
        pageA.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        pageA.setBackgroundColor(0);
        // Each tab gets a RelativeLayout custom view holding a ruler, a ring and an icon, and all
        // of these are passed to the page change controller at the end.
        tabLayout.getTabAt(0).setCustomView(pageA);

        // For a 1080 px width and a size unit of 18, the quarter width is 270, so each ruler is
        // 270 - 36 = 234 wide at x 36, and every tab view is screenHeight/7 tall.
        int pageAQuarterW = screenWidth / 4;
        int pageAHeight = screenHeight / 7;

        RulerView ruler1 = new RulerView(pageAQuarterW - sizeUnit * 2, pageAHeight, context, colorHex);
        ruler1.setLayoutParams(new RelativeLayout.LayoutParams(pageAQuarterW - sizeUnit * 2, pageAHeight));
        ruler1.setX(sizeUnit * 2);
        ruler1.setBackgroundColor(0);
        Launcher.viewRegistry.register(ruler1);
        pageA.addView(ruler1);
        // Tab 0's ruler starts hidden while the rulers of tabs 1 and 2 start visible.
        ruler1.setVisibility(View.INVISIBLE);

        // Side of the ring and icon square: with the 234 ruler width from above, 234 * 5 / 8 =
        // 146, minus 18 gives 128, and the ring stroke is 128 / 13 = 9.
        int pageASquareSize = (pageAQuarterW - sizeUnit * 2) * 5 / 8 - sizeUnit;
        int pageAStrokeWidth = pageASquareSize / 13;

        RingView ring1 = new RingView(pageASquareSize, pageASquareSize, pageAStrokeWidth, context, colorHex);
        RelativeLayout.LayoutParams ring1Params =
                new RelativeLayout.LayoutParams(pageASquareSize, pageASquareSize);
        ring1.setLayoutParams(ring1Params);
        // Rule 13 is CENTER_IN_PARENT, so the ring and the icon stack on the same square in the
        // middle of the tab.
        ring1Params.addRule(13);
        ring1.setBackgroundColor(0);
        Launcher.viewRegistry.register(ring1);
        pageA.addView(ring1);

        // The fourth argument, 0, 1 or 2 on the three icons, is the only constructor value that
        // differs between them.
        IconView icon1 = new IconView(pageASquareSize, pageASquareSize, 0, context, colorHex);
        RelativeLayout.LayoutParams icon1Params =
                new RelativeLayout.LayoutParams(pageASquareSize, pageASquareSize);
        icon1.setLayoutParams(icon1Params);
        icon1Params.addRule(13);
        icon1.setBackgroundColor(0);
        Launcher.viewRegistry.register(icon1);
        pageA.addView(icon1);

        // ── page B container ─────────────────────────────────────────────────
        RelativeLayout pageB = new RelativeLayout(context);
        pageB.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // Alpha 00 makes this background fully transparent even though it carries the theme RGB.
        // Color.parseColor throws IllegalArgumentException unless getThemeColor() returns exactly
        // six hex digits.
        pageB.setBackgroundColor(Color.parseColor("#00" + Launcher.instance.getThemeColor()));
        tabLayout.getTabAt(1).setCustomView(pageB);

        RulerView ruler2 = new RulerView(pageAQuarterW - sizeUnit * 2, pageAHeight, context, colorHex);
        ruler2.setLayoutParams(new RelativeLayout.LayoutParams(pageAQuarterW - sizeUnit * 2, pageAHeight));
        ruler2.setX(sizeUnit * 2);
        ruler2.setBackgroundColor(0);
        Launcher.viewRegistry.register(ruler2);
        pageB.addView(ruler2);
        ruler2.setVisibility(View.VISIBLE);

        RingView ring2 = new RingView(pageASquareSize, pageASquareSize, pageAStrokeWidth, context, colorHex);
        RelativeLayout.LayoutParams ring2Params =
                new RelativeLayout.LayoutParams(pageASquareSize, pageASquareSize);
        ring2.setLayoutParams(ring2Params);
        ring2Params.addRule(13);
        ring2.setBackgroundColor(0);
        Launcher.viewRegistry.register(ring2);
        pageB.addView(ring2);

        IconView icon2 = new IconView(pageASquareSize, pageASquareSize, 1, context, colorHex);
        RelativeLayout.LayoutParams icon2Params =
                new RelativeLayout.LayoutParams(pageASquareSize, pageASquareSize);
        icon2.setLayoutParams(icon2Params);
        icon2Params.addRule(13);
        icon2.setBackgroundColor(0);
        Launcher.viewRegistry.register(icon2);
        pageB.addView(icon2);

        // ── page C container ─────────────────────────────────────────────────
        RelativeLayout pageC = new RelativeLayout(context);
        pageC.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        pageC.setBackgroundColor(0);
        tabLayout.getTabAt(2).setCustomView(pageC);

        RulerView ruler3 = new RulerView(pageAQuarterW - sizeUnit * 2, pageAHeight, context, colorHex);
        ruler3.setLayoutParams(new RelativeLayout.LayoutParams(pageAQuarterW - sizeUnit * 2, pageAHeight));
        ruler3.setX(sizeUnit * 2);
        ruler3.setBackgroundColor(0);
        Launcher.viewRegistry.register(ruler3);
        ruler3.setVisibility(View.VISIBLE);
        pageC.addView(ruler3);

        RingView ring3 = new RingView(pageASquareSize, pageASquareSize, pageAStrokeWidth, context, colorHex);
        RelativeLayout.LayoutParams ring3Params =
                new RelativeLayout.LayoutParams(pageASquareSize, pageASquareSize);
        ring3.setLayoutParams(ring3Params);
        ring3Params.addRule(13);
        ring3.setBackgroundColor(0);
        Launcher.viewRegistry.register(ring3);
        pageC.addView(ring3);

        IconView icon3 = new IconView(pageASquareSize, pageASquareSize, 2, context, colorHex);
        RelativeLayout.LayoutParams icon3Params =
                new RelativeLayout.LayoutParams(pageASquareSize, pageASquareSize);
        icon3.setLayoutParams(icon3Params);
        icon3Params.addRule(13);
        icon3.setBackgroundColor(0);
        Launcher.viewRegistry.register(icon3);
        pageC.addView(icon3);

        // ── initialise icon colour hexes ──────────────────────────────────────
        icon1.setColorHex(Launcher.instance.getThemeColor());
        icon2.setColorHex("FFFFFF");
        icon3.setColorHex("FFFFFF");

        // ── restore last selected tab ─────────────────────────────────────────
        int selectedTab = prefs.getInt("DEFAULT_TAB_SELECTED", 0);
        // Runs after setAdapter, so it moves to the saved page. The page change listener is
        // attached only afterwards, so it is not notified of this jump.
        pager.setCurrentItem(selectedTab);
        // Marks the restored tab's own view as selected directly.
        tabLayout.getTabAt(selectedTab).view.setSelected(true);

        // ── wire up page change listener ──────────────────────────────────────
        pager.addOnPageChangeListener(new PageModeController(this,
                icon1, ring1, ruler1, ruler2, ruler3, icon2, icon3,
                context, ring2, ring3));

        // The returned root holds pageContainer, which in turn holds the pager holder and the tab
        // strip.
        return rootLayout;
    }

    /**
     * Fills fontTypeface, accentColor, homePage, clockView, batteryView, batteryContainer,
     * dateRow, toggleRow and settingsContainer, and registers the widgets. The returned BlankView
     * is a new tree apart from the one buildPagerView() returns.
     */
    public final RelativeLayout buildDrawerPage() {
        // Builds the blank home page at screen width by pageHeight. It depends on buildPagerView()
        // having set pageHeight.
        int screenWidth = Launcher.instance.screenWidth;
        // The worked numbers below assume a 1080 width, a size unit of 18 and a pageHeight of
        // 1600, which is what a 1920-tall screen gives.
        int localIconUnit = Launcher.instance.sizeUnit;
        // Cached in fields; the header label below reads the typeface from Launcher.instance again
        // instead of using this field.
        fontTypeface = Launcher.instance.getTypeface();
        accentColor = Launcher.instance.getThemeColor();

        homePage = new BlankView(context);
        RelativeLayout.LayoutParams homePageParams =
                new RelativeLayout.LayoutParams(screenWidth, pageHeight);
        homePage.setLayoutParams(homePageParams);
        homePage.setBackgroundColor(0);

        // ── header label ─────────────────────────────────────────────────────
        TextLabelView headerLabel = new TextLabelView(
                screenWidth * 3 / 8,
                pageHeight / 15,
                0,
                context,
                Launcher.instance.getTypeface(),
                accentColor
        );
        // The header is 405 x 106 at x 540 - 72 = 468. No y is set, so it sits on the page's top
        // edge.
        int headerHeight = pageHeight / 15;
        headerLabel.setLayoutParams(
                new RelativeLayout.LayoutParams(screenWidth * 3 / 8, headerHeight));
        headerLabel.setBackgroundColor(0);
        headerLabel.setX(screenWidth / 2 - localIconUnit * 4);
        Launcher.viewRegistry.register(headerLabel);
        homePage.addView(headerLabel);

        // ── badge button ──────────────────────────────────────────────────────
        CircleBadgeView iconPackBtn = new CircleBadgeView(
                context,
                screenWidth / 8,
                screenWidth / 8,
                accentColor,
                fontTypeface,
                true
        );

        // Square badge 135 px wide at x 36 and y 1600 * 5 / 8 = 1000.
        int iconPackWidth = screenWidth / 8;
        int iconPackHeight = screenWidth / 8;
        RelativeLayout.LayoutParams iconPackViewParams =
                new RelativeLayout.LayoutParams(iconPackWidth, iconPackHeight);
        iconPackBtn.setLayoutParams(iconPackViewParams);
        iconPackBtn.setBackgroundColor(0);
        iconPackBtn.setX(localIconUnit * 2);
        iconPackBtn.setY(pageHeight * 5 / 8);
        Launcher.viewRegistry.register(iconPackBtn);
        homePage.addView(iconPackBtn);
        // ShortcutClickListener gets 0 here and 1 on the settings icon further down, and that
        // value is the only difference between the two listeners.
        iconPackBtn.setOnClickListener(new ShortcutClickListener(0));

        // ── clock widget ──────────────────────────────────────────────────────
        int clockWidgetWidth = screenWidth / 3 + localIconUnit * 2;
        // The height is two thirds of the width less a small margin: the width is 360 + 36 = 396,
        // and the height is 264 - 9 * 2 = 246. No x or y is set, so the clock sits at the page's
        // top-left.
        int clockWidgetHeight = clockWidgetWidth * 2 / 3 - clockWidgetWidth / 40 * 2;
        clockView = new ClockView(
                clockWidgetWidth,
                clockWidgetHeight,
                context,
                fontTypeface,
                accentColor
        );

        RelativeLayout.LayoutParams clockParams =
                new RelativeLayout.LayoutParams(clockWidgetWidth, clockWidgetHeight);
        clockView.setLayoutParams(clockParams);
        clockView.setBackgroundColor(0);
        // Stored in a named registry field instead of through register(), as the battery, date and
        // status views are below.
        Launcher.viewRegistry.clockView = clockView;
        homePage.addView(clockView);

        // ── battery widget ────────────────────────────────────────────────────
        int batteryHeight = pageHeight * 3 / 8;
        int batteryWidth = batteryHeight / 2 + batteryHeight / 10;
        int batteryX = screenWidth * 5 / 8;

        batteryContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams batteryContainerParams =
                new RelativeLayout.LayoutParams(batteryWidth, batteryHeight);
        batteryContainer.setLayoutParams(batteryContainerParams);
        batteryContainer.setBackgroundColor(0);
        // The x offset is on the container, while batteryView stays at 0,0 inside it.
        batteryContainer.setX(batteryX);

        batteryView = new BatteryView(batteryWidth, batteryHeight, context, fontTypeface, accentColor);
        RelativeLayout.LayoutParams batteryParams =
                new RelativeLayout.LayoutParams(batteryWidth, batteryHeight);
        batteryView.setLayoutParams(batteryParams);
        batteryView.setBackgroundColor(0);

        Launcher.viewRegistry.batteryView = batteryView;

        batteryContainer.addView(batteryView);
        homePage.addView(batteryContainer);

        // ── date row ──────────────────────────────────────────────────────────
        int dateRowHeight = pageHeight / 4;
        DateWidgetView dateView = new DateWidgetView(context);
        // All date texts start empty and nothing in this method fills them.
        dateView.weekday = "";
        dateView.month = "";
        dateView.year = "";
        dateView.todayDay = "";
        dateView.tomorrowName = "";
        dateView.dayAfterName = "";
        dateView.tomorrowDay = "";
        dateView.dayAfterDay = "";
        dateView.attached = false;
        dateView.colorHex = accentColor;
        // The listener is created before the geometry block and is given the full width, the row
        // height (400 here) and the value 2.
        dateView.setOnTouchListener(new ConditionTouchListener(
                dateView, context, screenWidth, dateRowHeight, 2));
        // Same guard as the indicator. For 1080 x 400: unit 18, lineGap 150, baseline 400 - 54
        // - 75 = 271, text size 49, corner radius 77.
        if (screenWidth != 0 || dateRowHeight != 0) {
            dateView.width = screenWidth;
            dateView.height = dateRowHeight;
            dateView.typeface = fontTypeface;
            int dateUnit = screenWidth / 60;
            dateView.unit = dateUnit;
            dateView.centerX = screenWidth / 2;
            dateView.leftX = screenWidth / 5;
            dateView.rightX = screenWidth / 4;
            dateView.circleRadius = dateUnit / 2;
            dateView.lineGap = dateRowHeight * 3 / 8;
            dateView.baseline = dateRowHeight - dateUnit * 3 - dateView.lineGap / 2;
            dateView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dateView.cornerEffect = new CornerPathEffect(screenWidth / 14);
            dateView.path = new Path();
            dateView.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            dateView.textPaint.setTextSize(screenWidth / 22);
            dateView.textPaint.setStyle(Paint.Style.FILL);
            dateView.textPaint.setColor(Color.WHITE);
            dateView.textPaint.setTextAlign(Paint.Align.CENTER);
        }
        dateRow = dateView;

        RelativeLayout.LayoutParams dateRowParams =
                new RelativeLayout.LayoutParams(screenWidth, dateRowHeight);
        dateRow.setLayoutParams(dateRowParams);
        dateRow.setBackgroundColor(0);

        Launcher.viewRegistry.dateView = dateRow;
        // Puts the 400-tall row at y 1600 - 400 = 1200, so it ends flush with the bottom of the
        // page.
        dateRow.setY(pageHeight - pageHeight / 4);

        homePage.addView(dateRow);

        // ── toggle row ───────────────────────────────────────────────────────
        int toggleHeight = pageHeight / 2 - pageHeight / 16;
        int toggleX = screenWidth / 14 + screenWidth / 4;
        int toggleY = pageHeight / 5 + screenWidth / 4;

        StatusGaugeView statusView = new StatusGaugeView(context);
        statusView.attached = false;
        statusView.colorKey = accentColor;
        // This guard tests batteryX, the width the row is given below, rather than the
        // screen width. For x 675: radius 13, halfSize 337 - 26 = 311, centerRadius 466, gap 39.
        if (batteryX != 0 || toggleHeight != 0) {
            int statusUnit = batteryX / 50;
            statusView.radius = statusUnit;
            statusView.colorKey = accentColor;
            statusView.halfSize = batteryX / 2 - statusUnit * 2;
            statusView.centerRadius = statusView.halfSize * 3 / 2;
            statusView.gap = statusUnit * 3;
            statusView.arcBounds = new RectF();
            statusView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            statusView.path = new Path();
            statusView.wifiIcon = statusView.getResources().getDrawable(R.drawable.wifi);
            statusView.bluetoothIcon = statusView.getResources().getDrawable(R.drawable.bluetooth);
            statusView.gpsIcon = statusView.getResources().getDrawable(R.drawable.airplane);
        }
        statusView.setOnTouchListener(new BlankTouchListener(
                statusView, context, 3));
        toggleRow = statusView;

        RelativeLayout.LayoutParams toggleRowParams =
                new RelativeLayout.LayoutParams(batteryX, toggleHeight);
        toggleRow.setLayoutParams(toggleRowParams);
        toggleRow.setBackgroundColor(0);
        toggleRow.setX(toggleX);
        toggleRow.setY(toggleY);

        // Kept in its own registry field like the clock, battery and date views.
        Launcher.viewRegistry.statusView = toggleRow;

        homePage.addView(toggleRow);

        // ── settings wheel container ──────────────────────────────────────────
        List apps = Launcher.instance.configuredApps;

        // apps, read above, is a raw List whose items are cast to AppInfo further down. The holder
        // is a 540 square at x 77 and y 320, which overlaps the status row's left part.
        RelativeLayout settingsHolder = new RelativeLayout(context);
        settingsHolder.setLayoutParams(
                new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 2, Launcher.instance.screenWidth / 2));
        settingsHolder.setBackgroundColor(0);
        settingsHolder.setX(Launcher.instance.screenWidth / 14);
        settingsHolder.setY(pageHeight / 5);

        settingsHolder.removeAllViews();
        settingsContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams settingsContainerParams =
                new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 2, Launcher.instance.screenWidth / 2);
        settingsContainer.setLayoutParams(settingsContainerParams);
        settingsContainer.setBackgroundColor(0);
        settingsHolder.addView(settingsContainer);

        // The spoke ring fills the 540 square: stroke 540 / 30 = 18, centre 270, radius 270 - 18 /
        // 4 = 266.
        int arcSize = Launcher.instance.screenWidth / 2;
        SpokeRingView settingsArc = new SpokeRingView(context);
        settingsArc.attached = false;
        settingsArc.text = accentColor;
        if (arcSize != 0 || arcSize != 0) {
            settingsArc.size = arcSize;
            int arcUnit = settingsArc.strokeWidth = arcSize / 30;
            int arcCenter = arcSize / 2;
            settingsArc.centerX = arcCenter;
            settingsArc.centerY = arcCenter;
            settingsArc.radius = arcCenter - arcUnit / 4;
            settingsArc.arcRect = new RectF();
            settingsArc.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            settingsArc.path = new Path();
        }
        RelativeLayout.LayoutParams settingsArcParams =
                new RelativeLayout.LayoutParams(arcSize, arcSize);
        settingsArc.setLayoutParams(settingsArcParams);
        settingsArc.setBackgroundColor(0);
        Launcher.viewRegistry.register(settingsArc);
        settingsContainer.addView(settingsArc);

        // The settings button is a 135 square, centred in the ring by rule 13.
        int centerButtonSize = arcSize / 4;
        RelativeLayout rotatingButton = new RelativeLayout(context);
        RelativeLayout.LayoutParams rotatingButtonParams =
                new RelativeLayout.LayoutParams(centerButtonSize, centerButtonSize);
        rotatingButton.setLayoutParams(rotatingButtonParams);
        rotatingButtonParams.addRule(13);
        settingsContainer.addView(rotatingButton);

        ImageView centerIcon = new ImageView(context);

        centerIcon.setLayoutParams(new RelativeLayout.LayoutParams(centerButtonSize, centerButtonSize));
        centerIcon.setImageResource(R.drawable.settings);
        // Padding on each side is unit / 2 + unit = 9 + 18 = 27, which leaves an 81 px image area
        // inside the 135 button.
        centerIcon.setPadding(
                localIconUnit / 2 + localIconUnit,
                localIconUnit / 2 + localIconUnit,
                localIconUnit / 2 + localIconUnit,
                localIconUnit / 2 + localIconUnit
        );
        rotatingButton.addView(centerIcon);
        centerIcon.setOnClickListener(new ShortcutClickListener(1));

        // ── radial icon ring ──────────────────────────────────────────────────
        int iconRadius = Launcher.instance.screenWidth / 2 * 25 / 100;
        int totalArr = Launcher.instance.screenWidth / 2;
        int radius = Launcher.instance.screenWidth / 2 / 3 + localIconUnit / 3;
        int totalIcons = 6;
        // 65 degrees in radians
        double angle = 1.1344640137963142;
        // 60 degrees between slots, so the six slots fall at 65, 125, 185, 245, 305 and 365
        // degrees.
        double angleStep = 60.0f * Math.PI / 180.0;

        for (int i = 0; i < totalIcons; i++) {
            // The helpers get the angle, the radius and the ring centre. Subtracting half the icon
            // size then makes the returned point the icon's centre rather than its top-left
            // corner.
            int rawX = (int) ColorFilterHelper.pointX(angle, radius, totalArr / 2);
            int rawY = (int) KeyboardColors.pointY(angle, radius, totalArr / 2);

            int x = rawX - iconRadius / 2;
            int y = rawY - iconRadius / 2;

            IconConfig config = new IconConfig();
            config.width = iconRadius;
            config.height = iconRadius;
            config.unit = Launcher.instance.sizeUnit;
            config.heightPercent = 100;
            config.widthPercent = 100;
            int imgPixel = 70;

            config.imageWidth = imgPixel;
            config.imageHeight = imgPixel;
            config.iconStyle = Launcher.instance.getAppliedIconStyle();
            config.colorHex = "FFFFFF";
            config.typeface = Launcher.instance.getTypeface();
            config.labelSetting = Launcher.instance.iconLabelSetting;
            config.showLabel = false;
            config.x = x;
            config.y = y;
            config.imageSize = imgPixel;
            // rules is null, so the rule loop below adds nothing and placement comes from x and y
            // alone.
            config.rules = null;
            config.clickable = true;
            config.longClickable = true;

            // Only slots that have an app get a view, but the angle still advances for every slot.
            // With four apps, slots 0 to 3 are filled and the last two stay empty at their fixed
            // places; a null list leaves all six empty.
            if (apps != null && i >= 0 && i < apps.size()) {
                IconItemView appItem = IconFactory.createIconView(
                        Launcher.instance, config, 1);

                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(config.width, config.height);
                if (config.rules != null) {
                    for (int j = 0; j < config.rules.length; j++) {
                        params.addRule(config.rules[j]);
                    }
                }
                appItem.setLayoutParams(params);
                appItem.setX(config.x);
                appItem.setY(config.y);

                if (apps != null && i >= 0 && i < apps.size()) {
                    AppInfo app = (AppInfo) apps.get(i);
                    // Binds app number i and its slot index to the view.
                    appItem.setConfiguredApp(app);
                    appItem.setIconIndex(i);
                    if (config.clickable) {
                        // Click and long click each get their own new IconActionListener instance.
                        appItem.setOnClickListener(new IconActionListener());
                    }

                    if (config.longClickable) {
                        appItem.setOnLongClickListener(new IconActionListener());
                    }

                    if (Launcher.viewRegistry != null) {
                        ViewRegistry registry = Launcher.viewRegistry;
                        if (registry.iconViews == null) {
                            registry.iconViews = new ArrayList<>();
                        }
                        // Appended on every call and never cleared here, so calling
                        // buildDrawerPage() again adds the new icons after the old ones.
                        registry.iconViews.add(appItem);
                    }
                }
                // Icons go into settingsContainer, so their x and y are measured from the 540
                // square's corner, not from the page.
                settingsContainer.addView(appItem);
            }
            angle += angleStep;
        }
        // Added last, so the ring and its icons draw above the earlier page children wherever they
        // overlap.
        homePage.addView(settingsHolder);

        return homePage;
    }
}
