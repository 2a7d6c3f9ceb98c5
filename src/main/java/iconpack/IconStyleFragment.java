/*
 * Builds a full-screen editor for an icon style and keeps one shared style object, iconPackState,
 * in step with what the screen shows. buildView must run first: resetFragment seeds the state from
 * the saved preferences when this style is the one applied, then buildView sizes everything from
 * the screen, adds two phone-shaped previews, and adds a pager of picker tabs at the bottom.
 * Pickers get a ColorChangeListener bound to this fragment. applySelectedColor changes the state
 * and refreshAdapters pushes it into all four preview grids. The check button hands the state to
 * the launcher, and back or home first resets the system bars to black.
 */
package iconpack;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.R;

import app.draw.ColorFilterHelper;
import app.util.LauncherActions;
import common.BackHandler;
import mathutil.RangeUtils;
import app.widget.shape.AppInfo;
import nav.BackClickListener;
import app.pages.PagerAdapterImpl;
import screen.BasePage;
import widget.ColorChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class IconStyleFragment extends BasePage implements BackHandler
{
    /**
     * A static list shared by every instance; nothing in this class reads or writes it.
     */
    public static final ArrayList allPages = new ArrayList<>();

    public RelativeLayout contentRoot;
    public RelativeLayout loadingOverlay;
    public RelativeLayout pickerContainer;
    public AppInfo iconPackState;
    public ColorPaletteGrid primaryGrid;
    public ColorPaletteGrid secondaryGrid;
    public ColorPaletteGrid primaryPalette;
    public ColorPaletteGrid secondaryPalette;
    /**
     * Starts at 2, but resetFragment replaces it with the style's own tab count before any view is
     * built.
     */
    public int tabCount = 2;
    /**
     * Height of the bottom tab strip, 7% of screen height. buildView also uses it to size and
     * offset the pager above it.
     */
    public int tabBarHeight;
    public int cardWidth;
    public int cardHeight;
    public int innerWidth;
    public int innerHeight;
    public int panelWidth;
    public int rowHeight;
    /**
     * Six hex digits with no leading '#'. The call that uses it with parseColor adds the prefix;
     * setRoundedBackground takes it bare.
     */
    public final String defaultBgColor = "303030";
    /**
     * Keyed by tab position. buildView casts each value to String to pick the tab's icon and
     * label, so every position below tabCount needs an entry.
     */
    public Map tabLabels = new HashMap<>();
    /**
     * applySelectedColor only acts on "ICON_COLOR" or "BG_COLOR". With any other value it leaves
     * the colors as they are but still refreshes the grids.
     */
    public String selectedKey = "ICON_COLOR";
    /**
     * Filled in buildView and then only read through subList views. Changing its size after the
     * grids exist would break those views.
     */
    public ArrayList iconNames;

    // Replaces the icon or background color, depending on which one is being edited.
    public static void applySelectedColor(IconStyleFragment fragment, String color)
    {
        // Slot 0 holds the background color and slot 1 the icon color. The array needs at least
        // two entries, or indexing throws ArrayIndexOutOfBoundsException. A new two-element array
        // is built, so any third entry is dropped.
        String[] colors = fragment.iconPackState.colors;
        if (fragment.selectedKey.equals("ICON_COLOR"))
        {
            colors = new String[]{colors[0], color};
        }
        else if (fragment.selectedKey.equals("BG_COLOR"))
        {
            colors = new String[]{color, colors[1]};
        }
        fragment.iconPackState.colors = colors;
        // The new array only changes the state object. The previews redraw because refreshAdapters
        // passes the state to each grid.
        fragment.refreshAdapters();
    }

    public final RelativeLayout buildView(AppInfo style)
    {
        // This must come first: the grid constructors below read style and tabLabels, and the tab
        // loop reads tabCount.
        style = resetFragment(style);

        // Registers this page with the launcher for back handling before any view exists.
        Launcher.instance.backHandler = this;
        // For 1080x2160 the ratio is 2.0. That gives cardWidth 604, cardHeight 1208, innerWidth
        // 567, innerHeight 1134, panelWidth 453, rowHeight 113 and tabBarHeight 151, all truncated
        // by integer division.
        float ratio = (float) screenHeight / screenWidth;
        cardWidth = (screenWidth * 56) / 100;
        cardHeight = (int) (cardWidth * ratio);
        innerWidth = (cardWidth * 94) / 100;
        innerHeight = (int) (innerWidth * ratio);
        panelWidth = (innerWidth * 80) / 100;
        rowHeight = panelWidth * 25 / 100;
        tabBarHeight = (screenHeight * 7) / 100;
        // The grids below take subList views of this list at 0..4, 4..32 and 32..60. fillIconNames
        // must add at least 60 entries or subList throws IndexOutOfBoundsException.
        PageViews.fillIconNames(iconNames = new ArrayList<>());

        contentRoot = new RelativeLayout(launcher);
        contentRoot.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The top padding keeps the content below the header bar, which is added to rootView
        // itself rather than to contentRoot.
        contentRoot.setPadding(0, headerHeight, 0, 0);
        rootView.addView(contentRoot);

        String screenTitle = launcher.getString(R.string.icon_pack);
        LinearLayout headerBar = new LinearLayout(launcher);
        headerBar.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, headerHeight));
        headerBar.setY(0);
        headerBar.setOrientation(LinearLayout.HORIZONTAL);
        headerBar.setBackgroundColor(Color.parseColor("#" + themeColor));

        rootView.addView(headerBar);

        // A quarter of the header height on each side. For a 160 px header the back icon is drawn
        // in the middle 80 px.
        int iconPad = headerHeight / 4;
        backButton = new ImageView(launcher);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(headerHeight, headerHeight));
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setPadding(iconPad, iconPad, iconPad, iconPad);
        headerBar.addView(backButton);

        TextView headerLabel = new TextView(launcher);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                screenWidth - (screenWidth / 12), headerHeight, 1);
        textParams.setMargins(0, 0, 0, 0);
        headerLabel.setLayoutParams(textParams);
        headerLabel.setText(screenTitle);
        LauncherActions.styleText(headerLabel, 18, textStyle, textColor, typeface, 1);
        headerLabel.setGravity(Gravity.CENTER);
        headerBar.addView(headerLabel);
        // For a 160 px header the check is 96 px square. It moves 24 px left and 32 px down, which
        // centres it vertically: (160 - 96) / 2 = 32.
        int checkSize = (headerHeight * 60) / 100;
        ImageView applyButton = new ImageView(launcher);
        applyButton.setLayoutParams(new LinearLayout.LayoutParams(checkSize, checkSize));
        applyButton.setImageResource(R.drawable.icons_check);
        applyButton.setX(-(headerHeight * 15) / 100f);
        applyButton.setY((headerHeight * 20) / 100f);
        headerBar.addView(applyButton);
        // Hands the current state object to the launcher as it stands at the time of the click.
        applyButton.setOnClickListener(v -> Launcher.instance.applyIconStyle(iconPackState));
        // The listener gets this page and the number 12. Its meaning lies in BackClickListener.
        backButton.setOnClickListener(new BackClickListener(this, 12));

        HorizontalScrollView columnScroll = new HorizontalScrollView(launcher);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The row inside is as wide as both cards, so
        // the two previews scroll sideways.
        columnScroll.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        columnScroll.setHorizontalScrollBarEnabled(false);
        contentRoot.addView(columnScroll);

        LinearLayout primaryRow = new LinearLayout(launcher);
        primaryRow.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        primaryRow.setOrientation(LinearLayout.HORIZONTAL);
        columnScroll.addView(primaryRow);

        RelativeLayout firstColumn = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams col1Params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        col1Params.setMarginStart(unit * 4);
        firstColumn.setLayoutParams(col1Params);

        pickerContainer = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(innerWidth, innerHeight);
        pickerContainer.setLayoutParams(containerParams);
        // Moves the screen area 3% of its height down from the top of the card frame.
        pickerContainer.setY((innerHeight * 3) / 100f);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Opaque black behind the grids.
        pickerContainer.setBackgroundColor(Color.BLACK);

        RelativeLayout colorPanelA = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams paddingParamsA = new RelativeLayout.LayoutParams(
                panelWidth,
                RangeUtils.scaledSum(rowHeight, 30, 100, rowHeight * 7));
        colorPanelA.setLayoutParams(paddingParamsA);
        paddingParamsA.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paddingParamsA.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Lifts the grid panel above the bottom palette row. With rowHeight 113 this is about
        // -214.7 px, more than the 135 px palette container.
        colorPanelA.setY((-rowHeight * 190) / 100f);
        int gridPaddingA = (rowHeight * 90) / 100;
        // Icon size for every grid built below is 80% of a row. With rowHeight 113 that is 90 px.
        // All four grids share this one style object.
        style.size = (rowHeight * 80) / 100;
        // Entries 4 to 31: twenty-eight names for the first preview's main grid.
        primaryGrid = new ColorPaletteGrid(launcher, gridPaddingA, iconNames.subList(4, 32), style);
        RelativeLayout.LayoutParams gridParamsA = new RelativeLayout.LayoutParams(panelWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        primaryGrid.setLayoutParams(gridParamsA);
        gridParamsA.addRule(RelativeLayout.CENTER_IN_PARENT);
        colorPanelA.addView(primaryGrid);
        primaryGrid.setBackgroundColor(0);
        pickerContainer.addView(colorPanelA);

        // Index 0 marks the first preview. The indicator sits between the main grid and the bottom
        // palette row.
        final ColorIndicatorView indicatorA = createIndicator(0);
        pickerContainer.addView(indicatorA);

        RelativeLayout paletteContainerA = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams paletteContainerParamsA = new RelativeLayout.LayoutParams(
                panelWidth,
                (rowHeight * 120) / 100);
        paletteContainerA.setLayoutParams(paletteContainerParamsA);
        paletteContainerParamsA.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paletteContainerParamsA.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paletteContainerA.setBackgroundColor(0);

        LinearLayout rowContainerA = new LinearLayout(launcher);
        rowContainerA.setLayoutParams(new LinearLayout.LayoutParams(panelWidth, (rowHeight * 100) / 100));
        rowContainerA.setOrientation(LinearLayout.HORIZONTAL);
        // Both colors start with a 00 alpha byte, so the rounded shape is see-through. The next
        // setBackgroundColor(0) then replaces it anyway.
        LauncherActions.setRoundedBackground(rowContainerA, "00262626", "00000000", 0, (rowHeight * 30) / 100);
        paletteContainerA.addView(rowContainerA);

        rowContainerA.setBackgroundColor(0);
        int paletteGridPaddingA = (rowHeight * 90) / 100;
        // The first four names make the bottom row of each preview. The extra 0 picks the other
        // constructor form.
        primaryPalette = new ColorPaletteGrid(launcher, paletteGridPaddingA, iconNames.subList(0, 4), style, 0);
        RelativeLayout.LayoutParams paletteParamsA = new RelativeLayout.LayoutParams(panelWidth, rowHeight);
        primaryPalette.setLayoutParams(paletteParamsA);
        paletteParamsA.addRule(RelativeLayout.CENTER_IN_PARENT);
        rowContainerA.addView(primaryPalette);

        primaryPalette.setBackgroundColor(0);
        pickerContainer.addView(paletteContainerA);
        firstColumn.addView(pickerContainer);
        // The frame is added after the screen content, so it is drawn on top of it.
        firstColumn.addView(PageViews.createDeviceFrame(cardWidth, cardHeight));

        // The slot is 86% of the card width and 3.5% of its height, placed unit*3 from the card
        // top.
        View sectionDivider1 = PageViews.createSpeakerSlot((cardWidth * 86) / 100, (cardHeight * 35) / 1000);
        sectionDivider1.setY(unit * 3);
        firstColumn.addView(sectionDivider1);

        primaryRow.addView(firstColumn);

        RelativeLayout secondColumn = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams col2Params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        col2Params.setMargins(unit * 2, 0, unit * 2, 0);
        secondColumn.setLayoutParams(col2Params);

        // The field is reassigned here. From now on it refers to the second preview's container,
        // and the first is reachable only through firstColumn.
        pickerContainer = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams containerParamsB = new RelativeLayout.LayoutParams(innerWidth, innerHeight);
        pickerContainer.setLayoutParams(containerParamsB);
        pickerContainer.setY((innerHeight * 3) / 100f);
        containerParamsB.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pickerContainer.setBackgroundColor(Color.BLACK);

        RelativeLayout colorPanelB = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams paddingParamsB = new RelativeLayout.LayoutParams(
                panelWidth,
                rowHeight * 30 / 100 + rowHeight * 7);
        colorPanelB.setLayoutParams(paddingParamsB);
        paddingParamsB.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paddingParamsB.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        colorPanelB.setY((-rowHeight * 190) / 100f);
        colorPanelB.setBackgroundColor(0);
        int gridPaddingB = (rowHeight * 90) / 100;
        // Entries 32 to 59 for the second preview, so iconNames needs at least 60 entries.
        secondaryGrid = new ColorPaletteGrid(launcher, gridPaddingB, iconNames.subList(32, 60), style);
        RelativeLayout.LayoutParams gridParamsB = new RelativeLayout.LayoutParams(panelWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        secondaryGrid.setLayoutParams(gridParamsB);
        gridParamsB.addRule(RelativeLayout.CENTER_IN_PARENT);
        colorPanelB.addView(secondaryGrid);
        secondaryGrid.setBackgroundColor(0);
        pickerContainer.addView(colorPanelB);

        // Index 1 is the second preview's indicator, placed like the first.
        final ColorIndicatorView indicatorB = createIndicator(1);
        pickerContainer.addView(indicatorB);

        RelativeLayout paletteContainerB = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams paletteContainerParamsB = new RelativeLayout.LayoutParams(panelWidth,
                (rowHeight * 120) / 100);
        paletteContainerB.setLayoutParams(paletteContainerParamsB);
        paletteContainerParamsB.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paletteContainerParamsB.addRule(RelativeLayout.CENTER_HORIZONTAL);

        LinearLayout rowContainerB = new LinearLayout(launcher);
        rowContainerB.setLayoutParams(new LinearLayout.LayoutParams(panelWidth, (rowHeight * 100) / 100));
        rowContainerB.setOrientation(LinearLayout.HORIZONTAL);
        LauncherActions.setRoundedBackground(rowContainerB, "00262626", "00000000", 0, (rowHeight * 30) / 100);
        paletteContainerB.addView(rowContainerB);

        int paletteGridPaddingB = (rowHeight * 90) / 100;
        // Both previews share the same first four names in their bottom row.
        secondaryPalette = new ColorPaletteGrid(launcher, paletteGridPaddingB, iconNames.subList(0, 4), style, 0);
        RelativeLayout.LayoutParams paletteParamsB = new RelativeLayout.LayoutParams(panelWidth, rowHeight);
        secondaryPalette.setLayoutParams(paletteParamsB);
        paletteParamsB.addRule(RelativeLayout.CENTER_IN_PARENT);
        rowContainerB.addView(secondaryPalette);

        secondaryPalette.setBackgroundColor(0);
        pickerContainer.addView(paletteContainerB);
        secondColumn.addView(pickerContainer);
        secondColumn.addView(PageViews.createDeviceFrame(cardWidth, cardHeight));

        View sectionDivider2 = PageViews.createSpeakerSlot((cardWidth * 86) / 100,
                (cardHeight * 35) / 1000);
        sectionDivider2.setY(unit * 3);
        secondColumn.addView(sectionDivider2);
        primaryRow.addView(secondColumn);

        int tabAreaWidth = (screenWidth * 100) / 100;
        // The pager fills 24% of screen height minus the tab strip. For 2160 px: 518 - 151 = 367
        // px.
        int tabAreaHeight = (screenHeight * 24) / 100 - tabBarHeight;
        ViewPager tabPager = new ViewPager(launcher);

        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(tabAreaWidth, tabAreaHeight);
        tabPager.setLayoutParams(pagerParams);
        // Keeps every tab page alive, so switching tabs does not rebuild the pickers.
        tabPager.setOffscreenPageLimit(tabCount);
        tabPager.setId(View.generateViewId());

        // Aligned to the bottom, then raised by 85% of the tab strip height (128 px when it is
        // 151). The pager therefore ends just above the strip, which is added later and overlaps
        // its last 23 px.
        tabPager.setY(-tabBarHeight * 85 / 100);
        tabPager.setPadding(0, unit / 2, 0, 0);

        pagerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int pagerBg = unit * 2;
        LauncherActions.setRoundedBackground(tabPager, defaultBgColor, "00000000", 0, pagerBg);
        contentRoot.addView(tabPager);

        RelativeLayout tabContainer = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(tabAreaWidth, tabBarHeight);
        tabContainer.setLayoutParams(containerLayout);
        containerLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabContainer.setBackgroundColor(Color.parseColor("#" + defaultBgColor));
        contentRoot.addView(tabContainer);

        // A strip the width of the screen and 7% of screen height, drawn inside the tab container
        // behind the TabLayout added later. It is nudged 3 px down.
        View previewStrip = new ColorPreviewView(tabAreaWidth, ((screenHeight * 7) / 100), launcher, themeColor);
        RelativeLayout.LayoutParams stripParams = new RelativeLayout.LayoutParams(tabAreaWidth, tabBarHeight);
        previewStrip.setLayoutParams(stripParams);
        previewStrip.setY(3f);
        stripParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tabContainer.addView(previewStrip);

        int spacerWidth = (screenWidth / 7);
        int spacerHeight = (screenHeight * 2) / 100;
        // These layout params are never attached to any view.
        RelativeLayout.LayoutParams spacerLayout = new RelativeLayout.LayoutParams(spacerWidth, spacerHeight);
        spacerLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The adapter gets this fragment, so the pages it builds can call back into it.
        PagerAdapterImpl pagerAdapter = new PagerAdapterImpl(this);
        tabPager.setAdapter(pagerAdapter);
        tabPager.setCurrentItem(0);

        int tabLayoutHeight = screenHeight / 10;
        TabLayout tabBar = new TabLayout(launcher);
        tabBar.setLayoutParams(new AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                tabLayoutHeight));
        tabBar.setX(0f);
        tabBar.setSelectedTabIndicatorColor(Color.CYAN);
        // Indicator height 0 hides the underline. updateTabIcons marks the selected tab with a
        // rounded background instead.
        tabBar.setSelectedTabIndicatorHeight(0);
        tabBar.setTabMode(TabLayout.MODE_FIXED);
        tabBar.setTabGravity(TabLayout.GRAVITY_FILL);
        tabBar.setTabRippleColor(null);

        // setupWithViewPager creates the tabs from the adapter. It has to run after setAdapter and
        // before the loop below asks getTabAt for them.
        tabBar.setupWithViewPager(tabPager);
        tabContainer.addView(tabBar);

        // Needs at least tabCount tabs from the adapter. getTabAt gives null past the end and
        // setCustomView would then throw NullPointerException.
        for (int index = 0; index < tabCount; index++)
        {
            TabLayout.Tab tab = tabBar.getTabAt(index);
            // A missing entry leaves styleKey null, and switching on a null string throws
            // NullPointerException.
            String styleKey = (String) tabLabels.get(index);

            LinearLayout tabView = new LinearLayout(launcher);
            tabView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    tabLayoutHeight * 68 / 100));
            tabView.setGravity(Gravity.CENTER);
            tabView.setOrientation(LinearLayout.VERTICAL);
            int iconSize = tabLayoutHeight * 28 / 100;

            RelativeLayout iconHolder = new RelativeLayout(launcher);
            iconHolder.setLayoutParams(new RelativeLayout.LayoutParams(iconSize * 3, iconSize * 150 / 100));
            // The icon holder must stay child 0 and the label child 1, because updateTabIcons
            // fetches them by those indices and casts them.
            tabView.addView(iconHolder);
            iconHolder.setGravity(Gravity.CENTER);

            ImageView iconView = new ImageView(launcher);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));


            int paletteIcon;
            switch (styleKey)
            {
                case "BG_COLOR":
                    paletteIcon = R.drawable.icons_bg;
                    break;

                case "ICON_COLOR":
                case "NEON_GRADIENT":
                    paletteIcon = R.drawable.icons_color;
                    break;

                case "ICON_PADDING":
                    paletteIcon = R.drawable.icons_padding;
                    break;

                // Any key not listed, including BG_GRADIENT, gets the gradient icon.
                default:
                case "ICON_GRADIENT":
                    paletteIcon = R.drawable.icons_gradient;
                    break;
            }

            iconView.setImageResource(paletteIcon);
            iconHolder.addView(iconView);

            TextView typeLabel = new TextView(launcher);
            typeLabel.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
            String labelTitle;
            switch (styleKey)
            {
                case "BG_GRADIENT":
                    labelTitle = launcher.getString(R.string.background_gradient);
                    break;

                case "ICON_GRADIENT":
                    labelTitle = launcher.getString(R.string.gradient);
                    break;

                case "BG_COLOR":
                    labelTitle = launcher.getString(R.string.background_color);
                    break;

                case "ICON_COLOR":
                case "NEON_GRADIENT":
                    labelTitle = launcher.getString(R.string.icon_color);
                    break;

                case "ICON_PADDING":
                    labelTitle = launcher.getString(R.string.icon_padding);
                    break;

                // Keys outside this list fall back to the generic color label.
                default:
                    labelTitle = launcher.getString(R.string.color);
                    break;
            }

            typeLabel.setText(labelTitle);
            LauncherActions.styleText(typeLabel, 9, 0, "ffffff", typeface, 0);
            typeLabel.setGravity(Gravity.CENTER);
            typeLabel.setPadding(0, 5, 0, 0);
            tabView.addView(typeLabel);
            typeLabel.setTypeface(typeface);
            tab.setCustomView(tabView);
        }

        // Runs once after every custom view is set, so the first selected tab is highlighted
        // before any selection event.
        updateTabIcons(tabBar);
        TabSelectListener materialTabSelectListener = new TabSelectListener(this, tabBar);
        // Registration is skipped when the listener is already in the list.
        tabBar.addOnTabSelectedListener(materialTabSelectListener);

        String loadingMessage = launcher.getResources().getString(R.string.please_wait);
        // The background is the theme color with a BF alpha byte, so it is mostly opaque.
        loadingOverlay = LauncherActions.createLoadingView(screenWidth, unit, loadingMessage, "#BF" + themeColor, "#" + textColor);
        // Added last, so it is drawn over all other content. It stays GONE until code elsewhere
        // shows it.
        contentRoot.addView(loadingOverlay);
        loadingOverlay.setVisibility(View.GONE);

        return rootView;
    }

    // When this style is the one currently applied, start from the saved values.
    private AppInfo resetFragment(AppInfo style)
    {
        // Clears the page before the state is replaced. This instance is reused, because every
        // field below is overwritten.
        resetPage();
        iconPackState = style;
        // Tab keys and count come from the style, so each style decides which picker tabs appear.
        tabLabels = iconPackState.tabKeys;
        tabCount = iconPackState.tabCount;

        int appliedStyle = Launcher.instance.getAppliedIconStyle();
        // Saved values are only used when the style being edited is the applied one. Otherwise the
        // style's defaults stay as given.
        if (iconPackState.type == appliedStyle)
        {
            // An empty saved array keeps the current colors instead of clearing them. The inset
            // is copied whenever the type matches.
            if (iconPrefs.getColors().length > 0)
            {
                iconPackState.colors = iconPrefs.getColors();
            }
            if (iconPrefs.getGradientColors().length > 0)
            {
                // The saved gradient becomes the only gradient set, wrapped as entry 0.
                iconPackState.gradients = new String[][]{iconPrefs.getGradientColors()};
            }
            iconPackState.inset = iconPrefs.getStyleValue();
        }
        // Returns the same object it received. The only change is the possible overwrite of
        // colors, gradients and inset.
        return style;
    }

    public final void applySystemBarColors()
    {
        Window window = launcher.getWindow();
        // Sets both the status bar and the navigation bar to black, as the page leaves.
        window.setStatusBarColor(android.graphics.
                Color.BLACK);
        window.setNavigationBarColor(Color.parseColor("#000000"));
    }

    public final void updateTabIcons(TabLayout tabBar)
    {
        // Called from buildView and given to TabSelectListener. Each call repaints every tab, not
        // only the one that changed.
        for (int i = 0; i < tabBar.getTabCount(); i++)
        {
            TabLayout.Tab tab = tabBar.getTabAt(i);
            if (tab != null)
            {
                View customView = tab.getCustomView();
                if (customView instanceof LinearLayout)
                {
                    LinearLayout root = (LinearLayout) customView;

                    // These casts depend on the child order set in buildView's tab loop.
                    RelativeLayout icon = (RelativeLayout) root.getChildAt(0);
                    TextView label = (TextView) root.getChildAt(1);

                    boolean isSelected;

                    TabLayout parentLayout = tab.parent;
                    if (parentLayout == null)
                    {
                        // A tab not yet attached to a layout is treated as a caller error, not
                        // skipped.
                        throw new IllegalArgumentException("Tab not attached to a TabLayout");
                    }
                    else
                    {
                        int selectedPosition = parentLayout.getSelectedTabPosition();
                        // -1 means no tab is selected, so no tab is highlighted then.
                        isSelected = selectedPosition != -1 && selectedPosition == tab.getPosition();

                        if (isSelected)
                        {
                            // The selected tab gets a dark grey rounded fill with radius unit*5.
                            // Other tabs get a transparent fill of the same shape, so a tab that
                            // loses selection is cleared.
                            LauncherActions.setRoundedBackground(icon, "181818", "00000000", 0, unit * 5);
                        }
                        else
                        {
                            LauncherActions.setRoundedBackground(icon, "00000000", "00000000", 0, unit * 5);
                        }
                    }
                }
            }
        }
    }

    public final void refreshAdapters()
    {
        // The grids are assigned in buildView, so calling this earlier throws
        // NullPointerException.
        primaryPalette.applyState(iconPackState);
        secondaryPalette.applyState(iconPackState);
        primaryGrid.applyState(iconPackState);
        secondaryGrid.applyState(iconPackState);
    }

    public final ColorIndicatorView createIndicator(int index)
    {
        ColorIndicatorView indicatorView = new ColorIndicatorView(launcher, index);
        // The indicator is 8% of screen width wide and a quarter row high: 86 by 28 px at 1080 px
        // width and rowHeight 113.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((screenWidth * 8) / 100, rowHeight / 4);
        indicatorView.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Raised by 1.35 rows from the bottom of the preview. That puts it above the palette row
        // and below the grid panel, which is raised by 1.9 rows.
        indicatorView.setY((-rowHeight * 135) / 100f);
        return indicatorView;
    }

    public final RelativeLayout createPageForType()
    {
        // Types 0, 3 and 4 share one color picker. Types 1, 2 and 5 each have their own picker,
        // and any other type falls back to createSingleColorPage.
        int type = iconPackState.type;

        switch (type)
        {
            case 0:
            case 3:
            case 4:
            {
                RelativeLayout root = new RelativeLayout(launcher);
                ColorFilterHelper.setSize(-1, -1, root);
                // Width is taken from the launcher's screenWidth, not this page's field.
                float h = Launcher.instance.screenWidth;
                // Seven cells and six gaps fill the inner width. For screenWidth 1080: pad 30.24,
                // innerWidth 1019, cellSize 119, and the picker height is 328 (three gaps plus two
                // rows of cells).
                float pad = h * 0.028f;
                int innerWidth = (int) (h - 2.0f * pad);
                int cellSize = (int) ((innerWidth - (pad * 6)) / 7);

                ColorPickerView picker = new ColorPickerView(launcher, cellSize, pad);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        innerWidth,
                        (int) ((pad * 3) + (cellSize * 2)));
                picker.setLayoutParams(p);
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                picker.setBackgroundColor(0);
                root.addView(picker);

                java.lang.String[] vos = iconPackState.colors;
                // A non-empty array must hold at least two entries, since slot 1, the icon color,
                // is read.
                if (vos.length > 0)
                {
                    ArrayList list = PageViews.colorCodes;
                    // The check and the insert both use upper case, so building the page again
                    // does not add the same color twice. Inserting at index 7 needs colorCodes to
                    // hold at least seven entries.
                    if (!list.contains(vos[1].toUpperCase()))
                    {
                        list.add(7, iconPackState.colors[1].toUpperCase());
                    }
                    // Given the color as stored, not upper-cased.
                    picker.setColorCode(iconPackState.colors[1]);
                }

                // Each picker type passes its own number to ColorChangeListener: 0 here, and 7, 6,
                // 8, 1 and 9 in the other builders.
                picker.setOnColorSelectListener(
                        new ColorChangeListener(this, picker, 0));
                return root;
            }

            case 1:
            {
                RelativeLayout root = new RelativeLayout(launcher);
                ColorFilterHelper.setSize(-1, -1, root);
                float h = Launcher.instance.screenWidth;
                // The cell and padding arithmetic is the same as in the first case.
                float pad = h * 0.028f;
                int innerWidth = (int) (h - 2.0f * pad);
                int cellSize = (int) ((innerWidth - pad * 6) / 7);

                GradientSwatchPickerView picker = new GradientSwatchPickerView(launcher, cellSize, pad);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        innerWidth,
                        (int) ((pad * 3) + (cellSize * 2)));
                picker.setLayoutParams(p);
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                picker.setBackgroundColor(Color.TRANSPARENT);
                root.addView(picker);

                AppInfo vos = iconPackState;
                if (vos.colors.length > 0)
                {
                    // Only the first gradient is shown, the one resetFragment fills from the saved
                    // preferences.
                    picker.setColorCode(vos.gradients[0]);
                }

                picker.setOnColorSelectListener(
                        new ColorChangeListener(this, picker, 7));
                return root;
            }

            case 2:
            {
                RelativeLayout root = new RelativeLayout(launcher);
                ColorFilterHelper.setSize(-1, -1, root);

                float h = Launcher.instance.screenWidth;
                float pad = h * 0.028f;
                int innerWidth = (int) (h - 2.0f * pad);
                int cellSize = (int) ((innerWidth - pad * 6) / 7);

                DualColorPickerView picker = new DualColorPickerView(launcher, cellSize, pad);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        innerWidth,
                        (int) ((pad * 3) + (cellSize * 2)));
                picker.setLayoutParams(p);
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                picker.setBackgroundColor(Color.TRANSPARENT);
                root.addView(picker);

                java.lang.String[] vos = iconPackState.colors;
                // Needs three entries: slot 1 becomes the first color and slot 2 the second.
                if (vos.length > 2)
                {
                    String a = vos[1];
                    String b = vos[2];
                    picker.firstColor = a;
                    picker.secondColor = b;
                    // The colors are written straight into fields, so invalidate is needed to
                    // redraw with them.
                    picker.invalidate();
                }

                picker.setOnColorSelectListener(
                        new ColorChangeListener(this, picker, 6));
                return root;
            }

            case 5:
            {
                RelativeLayout root = new RelativeLayout(launcher);
                ColorFilterHelper.setSize(-1, -1, root);

                float h = Launcher.instance.screenWidth;
                float pad = h * 0.028f;
                int innerWidth = (int) (h - 2.0f * pad);
                int cellSize = (int) ((innerWidth - pad * 6) / 7);

                // Sized like the other pickers. Its value also comes from gradients[0].
                SolidColorPickerView picker = new SolidColorPickerView(launcher, cellSize, pad);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        innerWidth,
                        (int) ((pad * 3) + (cellSize * 2)));
                picker.setLayoutParams(p);
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                picker.setBackgroundColor(Color.TRANSPARENT);
                root.addView(picker);

                AppInfo vos = iconPackState;
                if (vos.colors.length > 0)
                {
                    picker.setColorCode(vos.gradients[0]);
                }

                picker.setOnColorSelectListener(
                        new ColorChangeListener(this, picker, 8));

                return root;
            }

            default:
            {
                return createSingleColorPage();
            }
        }
    }

    public final RelativeLayout createSingleColorPage()
    {
        RelativeLayout singleColorPage = new RelativeLayout(launcher);
        ColorFilterHelper.setSize(-1, -1, singleColorPage);

        float h = Launcher.instance.screenWidth;
        float pad = h * 0.028f;
        int innerWidth = (int) (h - 2.0f * pad);
        int cols = 7;
        // Seven columns with six gaps between them, the same as in createPageForType.
        int columnWidth = (int) ((innerWidth - (pad * (cols - 1))) / cols);
        // Reads slot 0, the background color, where the first case of createPageForType reads slot
        // 1.
        int idx = 0;

        ColorPickerView picker = new ColorPickerView(launcher, columnWidth, pad);
        RelativeLayout.LayoutParams pickerParams = new RelativeLayout.LayoutParams(
                innerWidth,
                (int) ((pad * 3) + (columnWidth * 2)));

        picker.setLayoutParams(pickerParams);
        pickerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        picker.setBackgroundColor(Color.TRANSPARENT);
        singleColorPage.addView(picker);

        AppInfo vos = iconPackState;
        if (vos.colors.length > idx)
        {
            ArrayList colors = PageViews.colorCodes;
            if (!colors.contains(vos.colors[idx].toUpperCase()))
            {
                // Upper-cased and inserted at position 7 only if absent, the same rule as in
                // createPageForType.
                colors.add(7, iconPackState.colors[idx].toUpperCase());
            }

            picker.setColorCode(iconPackState.colors[idx]);
        }

        picker.setOnColorSelectListener(new ColorChangeListener(this, picker, 1));

        return singleColorPage;
    }

    public final RelativeLayout createGradientPage()
    {
        RelativeLayout gradientPage = new RelativeLayout(launcher);
        ColorFilterHelper.setSize(-1, -1, gradientPage);

        float h = Launcher.instance.screenWidth;
        float pad = h * 0.028f;
        int innerWidth = (int) (h - 2.0f * pad);
        int cols = 7;
        // Same seven-column arithmetic as the other pickers, so every tab's picker has the same
        // size.
        int columnWidth = (int) ((innerWidth - (pad * (cols - 1))) / cols);

        GradientPickerView gradientPicker = new GradientPickerView(launcher, columnWidth, pad);
        RelativeLayout.LayoutParams gradParams = new RelativeLayout.LayoutParams(
                innerWidth,
                (int) ((pad * 3) + (columnWidth * 2)));

        gradientPicker.setLayoutParams(gradParams);
        gradParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        gradientPicker.setBackgroundColor(Color.TRANSPARENT);
        gradientPage.addView(gradientPicker);

        AppInfo vos = iconPackState;
        if (vos.colors.length > 0)
        {
            // Shows the first gradient whenever the colors array is non-empty.
            gradientPicker.setColorCode(vos.gradients[0]);
        }

        gradientPicker.setOnColorSelectListener(new ColorChangeListener(this, gradientPicker, 9));

        return gradientPage;
    }

    @Override
    public final boolean onBackPressed()
    {
        applySystemBarColors();
        LauncherActions.handleBack();
        // Restores the black system bars, then leaves the page through LauncherActions.handleBack
        // and returns false.
        return false;
    }

    @Override
    public final boolean onHomePressed()
    {
        applySystemBarColors();
        // Goes straight to the home screen and returns true, where onBackPressed returns false.
        Launcher.instance.showHomeScreen();
        return true;
    }
}
