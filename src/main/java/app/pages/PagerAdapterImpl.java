/*
 * A ViewPager adapter that serves five different sets of pages; which set it serves is fixed by
 * the constructor that runs. Each constructor builds every page up front and stores it in a list
 * owned by its source object: the launcher's pages, the music host's pages, the static
 * IconStyleFragment.allPages, PageConfig.pageList or HomeLayoutBuilder.itemList. Each list is
 * cleared first, so a new adapter replaces whatever an earlier one built there. instantiateItem
 * only fetches a stored page by position and attaches it to the container. destroyItem detaches it
 * again and leaves it in the list for reuse. isViewFromObject matches by identity, and getCount
 * has to report the same size the constructor built.
 */
package app.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import widget.ColorChangeListener;
import app.draw.ColorFilterHelper;
import touch.ConditionTouchListener;
import app.ui.IconFrameView;
import app.home.controls.HomeLayoutBuilder;
import app.home.controls.ShortcutClickListener;
import iconpack.IconPaddingView;
import iconpack.IconStyleFragment;
import iconpack.NeonGradientPickerView;
import iconpack.PageConfig;
import iconpack.PageLayoutBuilder;
import iconpack.PageViews;
import iconpack.ViewTouchListener;
import music.MusicPageHost;
import overlay.BlurOverlay;
import app.widget.shape.AppInfo;
import app.util.LauncherActions;
import app.util.PreferenceStore;
import app.widget.BlankView;
import app.widget.CircleBadgeView;
import app.widget.ConditionPathView;
import app.widget.ForecastView;
import app.widget.RingView;
import app.widget.ScrollLineView;
import app.widget.SearchInputView;
import app.widget.TemperatureGauge;
import app.widget.TextLabelView;

import java.util.ArrayList;

/**
 * Pager adapter shared by several screens; {@link #pageType} selects which
 * source object the pages are built from and read back from.
 */
public final class PagerAdapterImpl extends PagerAdapter {
    // 0: launcher home, 1: music host, 2: icon style tabs, 3: theme previews, 4: home widget pages
    public final int pageType;
    /**
     * Every method casts this value to the type its pageType implies. The casts hold only because
     * pageType and source are assigned together in one constructor and both are final.
     */
    public final Object source;

    /**
     * Builds one home page per icon style index through createPage. Any side effects createPage
     * has on the launcher (sliding panel, all-apps layout, overlay) happen here, during
     * construction.
     */
    public PagerAdapterImpl(Launcher launcher) {
        this.pageType = 0;
        // This must be assigned before the loop because createPage reads this.source as a
        // Launcher.
        this.source = launcher;
        // The list is rebuilt from scratch and indexed by position. lastPageIndex ends at
        // defaultIconStyle - 1 and is left unchanged when defaultIconStyle is 0.
        launcher.pages.clear();
        for (int i = 0; i < launcher.homeLayout.defaultIconStyle; i++) {
            // createPage can return null for some positions. That null is still appended, so every
            // later page keeps list index equal to its pager position.
            launcher.pages.add(createPage(i));
            launcher.lastPageIndex = i;
        }
    }

    /**
     * Exactly two pages in a fixed order, matching getCount() for this type.
     */
    public PagerAdapterImpl(MusicPageHost musicPageHost) {
        this.pageType = 1;
        this.source = musicPageHost;
        // Clearing first keeps the list at exactly two entries when the same host gets a new
        // adapter.
        musicPageHost.pages.clear();
        // Each page comes from a fresh MusicPageHost built with 1 or 3, not from musicPageHost
        // itself. Only the returned views are kept.
        musicPageHost.pages.add(new MusicPageHost(1).createPage());
        musicPageHost.pages.add(new MusicPageHost(3).createPage());
    }

    /**
     * Builds one settings page per tab. The kind of page is chosen by matching the tab label
     * string.
     */
    public PagerAdapterImpl(IconStyleFragment iconStyleFragment) {
        this.pageType = 2;
        this.source = iconStyleFragment;
        // allPages is static, so it is shared by every IconStyleFragment and by every adapter
        // built from one. Building a new adapter discards the pages of any earlier one.
        IconStyleFragment.allPages.clear();
        for (int i = 0; i < iconStyleFragment.tabCount; i++) {
            // This placeholder is never used as the result, because every branch of the switch
            // below assigns page.
            RelativeLayout page = new RelativeLayout(iconStyleFragment.launcher);
            // fragment is the same object as iconStyleFragment; the cast only reaches it through
            // source.
            IconStyleFragment fragment = (IconStyleFragment) this.source;
            // Reads the name at fragment.position, not at i. Because position advances after each
            // page, tab i gets the name at the starting position plus i, and tabLabels needs
            // tabCount entries from that start.
            String styleName = (String) fragment.tabLabels.get(fragment.position);
            // 65535 is the char marker for "no label matched". char cannot hold -1, and the marker
            // falls to the default branch below.
            char styleIndex = 65535;
            // A string switch throws NullPointerException if the label at the current position is
            // null.
            switch (styleName) {
                case "ICON_GRADIENT":
                    styleIndex = 0;
                    break;
                case "BG_COLOR":
                    styleIndex = 1;
                    break;
                case "ICON_PADDING":
                    styleIndex = 2;
                    break;
                case "ICON_COLOR":
                    styleIndex = 3;
                    break;
                case "NEON_GRADIENT":
                    styleIndex = 4;
                    break;
                case "BG_GRADIENT":
                    styleIndex = 5;
                    break;
            }
            // ICON_GRADIENT and BG_GRADIENT share the gradient page. ICON_COLOR and any unmatched
            // label both get createPageForType.
            switch (styleIndex) {
                case 0:
                case 5:
                    page = fragment.createGradientPage();
                    break;
                case 1:
                    page = fragment.createSingleColorPage();
                    break;
                case 2:
                    // The padding page is built inline: one IconPaddingView with a white stroke
                    // border and two white text paints, vertically centred in a full-size layout.
                    RelativeLayout paddingPage = new RelativeLayout(fragment.launcher);
                    paddingPage.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                    int margin = LauncherActions.dpToPx(20.0f);
                    // The slider spans the screen minus a margin on each side. For example, if
                    // dpToPx(20) returns 52 and screenWidth is 1080, width is 976 and the height
                    // on the params line is 976 * 16 / 100 = 156.
                    int width = Launcher.instance.screenWidth - (margin * 2);
                    IconPaddingView iconPaddingView = new IconPaddingView(fragment.launcher);
                    // The view starts at zero progress here. setIconPaddingValue further down then
                    // loads the stored inset.
                    iconPaddingView.progress = 0.0f;
                    // Clearing willNotDraw makes sure onDraw is called even when the view type
                    // would otherwise skip drawing.
                    iconPaddingView.setWillNotDraw(false);
                    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    iconPaddingView.borderPaint = borderPaint;
                    borderPaint.setColor(Color.WHITE);
                    borderPaint.setStyle(Paint.Style.STROKE);
                    borderPaint.setStrokeWidth(3.0f);
                    iconPaddingView.bounds = new RectF();
                    TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                    iconPaddingView.labelPaint = labelPaint;
                    // The int cast truncates, so 14 dp at density 2.625 gives 36 px.
                    int labelSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, iconPaddingView.getResources().getDisplayMetrics());
                    labelPaint.setColor(Color.WHITE);
                    labelPaint.setTextSize(labelSize);
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                    labelPaint.setTypeface(Launcher.instance.getTypeface());
                    TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                    iconPaddingView.valuePaint = valuePaint;
                    // The value text is smaller than the label: 10 dp at density 2.625 is 26.25,
                    // which truncates to 26 px.
                    int valueSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, iconPaddingView.getResources().getDisplayMetrics());
                    valuePaint.setColor(Color.WHITE);
                    valuePaint.setTextSize(valueSize);
                    valuePaint.setTextAlign(Paint.Align.CENTER);
                    valuePaint.setTypeface(Launcher.instance.getTypeface());
                    // The touch listener gets the launcher, the view itself and the mode value 3.
                    iconPaddingView.setOnTouchListener(new ViewTouchListener(fragment.launcher, iconPaddingView, 3));
                    // The slider height is 16% of its width, computed in integers so it truncates.
                    RelativeLayout.LayoutParams paddingParams = new RelativeLayout.LayoutParams(width, ((width * 16) / 100));
                    paddingParams.setMargins(margin, LauncherActions.dpToPx(10), 0, 0);
                    iconPaddingView.setLayoutParams(paddingParams);
                    // Rule 15 is CENTER_VERTICAL. A rule added after setLayoutParams still takes
                    // effect because the view holds this same params object and no layout has run
                    // yet.
                    paddingParams.addRule(15);
                    paddingPage.addView(iconPaddingView);
                    // The current inset is loaded before the change listener is attached, so this
                    // initial value cannot reach the callback below.
                    iconPaddingView.setIconPaddingValue(fragment.iconPackState.inset);
                    iconPaddingView.setOnIconPaddingChange(value -> {
                        // Every change writes the new inset into the shared iconPackState first,
                        // then calls refreshAdapters, so anything refreshed there reads the new
                        // value.
                        fragment.iconPackState.inset = value;
                        fragment.refreshAdapters();
                    });
                    page = paddingPage;
                    break;
                case 3:
                    page = fragment.createPageForType();
                    break;
                case 4:
                    RelativeLayout neonPage = new RelativeLayout(fragment.launcher);
                    ColorFilterHelper.setSize(-1, -1, neonPage);
                    float screenWidth = Launcher.instance.screenWidth;
                    // The grid is seven cells across with six gaps between them, inside side gaps
                    // of 2.8% of screen width. With screenWidth 1080: gap 30.24, pickerWidth 1019,
                    // cellSize (1019 - 181.44) / 7 = 119.
                    float gap = 0.028f * screenWidth;
                    int pickerWidth = (int) (screenWidth - (2.0f * gap));
                    int cellSize = (int) ((pickerWidth - (gap * 6.0f)) / 7.0f);
                    NeonGradientPickerView colorPickerView = new NeonGradientPickerView(fragment.launcher, cellSize, gap);
                    // The height fits two rows of cells and three gaps; with the numbers above,
                    // 90.72 + 238 gives 328.
                    RelativeLayout.LayoutParams pickerParams = new RelativeLayout.LayoutParams(pickerWidth, (int) ((gap * 3.0f) + (cellSize * 2)));
                    colorPickerView.setLayoutParams(pickerParams);
                    // Rule 14 is CENTER_HORIZONTAL, and the background is made transparent on the
                    // next line.
                    pickerParams.addRule(14);
                    colorPickerView.setBackgroundColor(0);
                    neonPage.addView(colorPickerView);
                    AppInfo appInfo = fragment.iconPackState;
                    // The first gradient is preselected only when colors is non-empty;
                    // otherwise no color is preselected.
                    if (appInfo.colors.length > 0) {
                        // This reads gradients[0], so under this guard gradients must also have at
                        // least one entry.
                        colorPickerView.setColorCode(appInfo.gradients[0]);
                    }
                    // The listener gets the fragment, the picker and the value 5.
                    colorPickerView.setOnColorSelectListener(new ColorChangeListener(fragment, colorPickerView, 5));
                    page = neonPage;
                    break;
                default:
                    page = fragment.createPageForType();
                    break;
            }
            fragment.position++;
            // Pages are appended in tab order, so allPages index i is the page that
            // instantiateItem returns for tab i.
            IconStyleFragment.allPages.add(page);
        }
    }

    /**
     * Builds one phone-shaped preview per theme. Each preview has an 8-row, 4-column icon grid
     * above a 4-icon dock inside a device frame, and tapping it opens the style editor for that
     * theme.
     */
    public PagerAdapterImpl(PageConfig pageConfig) {
        this.pageType = 3;
        this.source = pageConfig;
        pageConfig.pageList.clear();
        // pageCount is read on every pass, and config.apps must hold at least pageCount entries
        // for the get below.
        for (int i = 0; i < ((PageConfig) this.source).pageCount; i++) {
            ArrayList pageList = ((PageConfig) this.source).pageList;
            PageConfig config = (PageConfig) this.source;
            // The preview is scaled to 56% of the configured size in integer arithmetic; for
            // example, a width of 1080 gives 604.
            int previewWidth = (config.width * 56) / 100;
            int previewHeight = (config.height * 56) / 100;
            float previewWidthF = previewWidth;
            RelativeLayout page = new RelativeLayout(config.context);
            LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(config.width, -1);
            page.setLayoutParams(pageParams);
            pageParams.setMargins(0, 0, 0, 0);
            page.setBackgroundColor(0);
            page.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            RelativeLayout previewHolder = new RelativeLayout(config.context);
            // Dividing by previewWidthF and multiplying back gives previewHeight, up to float
            // rounding. The holder is therefore full width and roughly preview height, and rule 13
            // (CENTER_IN_PARENT) centres it.
            RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(config.width, (int) ((previewHeight / previewWidthF) * previewWidthF));
            holderParams.addRule(13);
            previewHolder.setLayoutParams(holderParams);
            page.addView(previewHolder);
            PageLayoutBuilder builder = new PageLayoutBuilder();
            // Starting at 4 makes the grid skip the first four icon names, which the dock row uses
            // later through slots 0 to 3.
            builder.iconIndex = 4;
            int pageWidth = config.width;
            AppInfo appInfo = (AppInfo) config.apps.get(i);
            builder.cellWidth = previewWidth;
            builder.app = appInfo;
            // measure() must run before srcWidth, srcHeight and iconSource are read below; those
            // values come from it.
            builder.measure();
            // Only the currently selected theme writes back to its AppInfo, and only after
            // measure() has run. Empty colour or gradient arrays leave the old values in place; the
            // inset is always overwritten.
            if (appInfo.type == Launcher.instance.getAppliedIconStyle()) {
                if (builder.iconSource.getColors().length > 0) {
                    appInfo.colors = builder.iconSource.getColors();
                }
                if (builder.iconSource.getGradientColors().length > 0) {
                    appInfo.gradients = new String[][]{builder.iconSource.getGradientColors()};
                }
                appInfo.inset = builder.iconSource.getStyleValue();
            }
            // The frame keeps the source aspect ratio. For example, with srcWidth 1000, srcHeight
            // 2000 and cellWidth 604: ratio 2.0, cellHeight 1208, iconWidth 567, iconHeight 1134,
            // gridWidth 453, rowHeight 113.
            float ratio = (float) builder.srcHeight / builder.srcWidth;
            int cellWidth = builder.cellWidth;
            int cellHeight = (int) (ratio * cellWidth);
            builder.cellHeight = cellHeight;
            builder.frameWidth = cellWidth;
            builder.frameHeight = cellHeight;
            int iconWidth = (cellWidth * 94) / 100;
            builder.iconWidth = iconWidth;
            builder.iconHeight = (int) (iconWidth * ratio);
            builder.gridWidth = (iconWidth * 80) / 100;
            builder.rowHeight = (builder.gridWidth * 25) / 100;
            // The names list is rebuilt for each page, and the grid and dock below index into it.
            // It needs at least 36 entries: 4 dock names plus 32 grid names.
            builder.iconNames = new ArrayList();
            PageViews.fillIconNames(builder.iconNames);
            RelativeLayout frame = new RelativeLayout(builder.context);
            frame.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, builder.cellHeight));
            // The frame is 56% of the page wide and offset 22% from the left, so the margins are
            // 22% on each side and the preview is centred.
            frame.setX((pageWidth * 22) / 100.0f);
            RelativeLayout screen = new RelativeLayout(builder.context);
            RelativeLayout.LayoutParams screenParams = new RelativeLayout.LayoutParams(builder.iconWidth, builder.iconHeight);
            screen.setLayoutParams(screenParams);
            // The screen area is pushed down by 3% of its own height inside the frame.
            screen.setY((builder.iconHeight * 3) / 100.0f);
            screenParams.addRule(14);
            // Multiplying by 100 and dividing by 100 leaves rowHeight unchanged, so each row is
            // one icon tall.
            int rowSize = (builder.rowHeight * 100) / 100;
            RelativeLayout grid = new RelativeLayout(builder.context);
            // The grid is exactly eight rows tall, with rule 14 (CENTER_HORIZONTAL) and rule 12
            // (ALIGN_PARENT_BOTTOM).
            RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(builder.gridWidth, builder.rowHeight * 8);
            grid.setLayoutParams(gridParams);
            gridParams.addRule(14);
            gridParams.addRule(12);
            // After bottom alignment the grid is lifted by one and a half rows so it clears the
            // dock. For example, rowHeight 113 gives a y of -169.5.
            grid.setY((-builder.rowHeight) * 150 / 100.0f);
            int iconSize = builder.rowHeight;
            // added starts at 4 so the modulo test below breaks after every fourth icon.
            int added = 4;
            // grid icons start after the first four, which go to the dock row
            for (int row = 0; row < 8; row++) {
                LinearLayout rowLayout = new LinearLayout(builder.context);
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, rowSize));
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                // A RelativeLayout does not stack its children, so each row is placed by hand at
                // row times rowSize.
                rowLayout.setY(rowSize * row);
                // The 4-to-24 bound is never reached. Each row adds icons until added is a
                // multiple of 4, so row one runs added 5, 6, 7, 8 and stops, giving four icons per
                // row and 32 in total.
                for (int column = 4; column < 24; column++) {
                    String iconName = (String) builder.iconNames.get(builder.iconIndex);
                    builder.iconIndex++;
                    rowLayout.addView(builder.createIcon(iconSize, iconName));
                    added++;
                    if (added % 4 == 0) {
                        break;
                    }
                }
                grid.addView(rowLayout);
            }
            screen.addView(grid);
            int dockIconSize = builder.rowHeight;
            RelativeLayout dock = new RelativeLayout(builder.context);
            RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(builder.gridWidth, (dockIconSize * 120) / 100);
            dock.setLayoutParams(dockParams);
            dockParams.addRule(12);
            dockParams.addRule(14);
            LinearLayout dockRow = new LinearLayout(builder.context);
            dockRow.setLayoutParams(new LinearLayout.LayoutParams(builder.gridWidth, (dockIconSize * 100) / 100));
            dockRow.setOrientation(LinearLayout.HORIZONTAL);
            // The dock row's corner radius is 30% of the icon size; the two colour strings are
            // passed as they are.
            LauncherActions.setRoundedBackground(dockRow, "00262626", "00000000", 0, (dockIconSize * 30) / 100);
            dock.addView(dockRow);
            // The dock uses names 0 to 3, which are the four the grid skipped by starting
            // iconIndex at 4.
            for (int slot = 0; slot < 4; slot++) {
                dockRow.addView(builder.createIcon(dockIconSize, (String) builder.iconNames.get(slot)));
            }
            screen.addView(dock);
            frame.addView(screen);
            // The device frame is added after the screen, so it is drawn on top of the icons.
            frame.addView(PageViews.createDeviceFrame(builder.frameWidth, builder.frameHeight));
            // The speaker slot is 83% of the frame width and 3.2% of its height, placed at three
            // times builder.topOffset.
            View barView = PageViews.createSpeakerSlot((builder.frameWidth * 83) / 100, (builder.frameHeight * 32) / 1000);
            barView.setY(builder.topOffset * 3.0f);
            frame.addView(barView);
            previewHolder.addView(frame);
            // The lambda captures this iteration's appInfo, so each preview opens the editor for
            // its own theme.
            previewHolder.setOnClickListener(v -> Launcher.instance.showIconStyleEditor(appInfo));
            // Pages are appended in loop order, so pager position i shows config.apps entry i.
            pageList.add(page);
        }
    }

    /**
     * Builds the three home widget pages. Some views are also stored on the builder
     * (temperatureGauge, forecastView, conditionView) or registered in Launcher.viewRegistry.
     */
    public PagerAdapterImpl(HomeLayoutBuilder homeLayoutBuilder) {
        this.pageType = 4;
        this.source = homeLayoutBuilder;
        homeLayoutBuilder.itemList.clear();
        // Always exactly three pages, matching getCount() for this type: index 0 the drawer page, 1
        // the music page, 2 the widget page.
        for (int i = 0; i < 3; i++) {
            ArrayList itemList = ((HomeLayoutBuilder) this.source).itemList;
            RelativeLayout page = null;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        page = ((HomeLayoutBuilder) this.source).buildDrawerPage();
                    } else {
                        // The widget page places a label, a temperature gauge, a title bar with
                        // two line views, a search view, a forecast, a location icon, a settings
                        // ring and a condition view on one full-page BlankView.
                        HomeLayoutBuilder homeBuilder = (HomeLayoutBuilder) this.source;
                        Launcher launcher = Launcher.instance;
                        int width = launcher.screenWidth;
                        int spacing = launcher.spacing;
                        String themeColor = launcher.getThemeColor();
                        Typeface typeface = Launcher.instance.getTypeface();
                        Context context = homeBuilder.context;
                        BlankView blankView = new BlankView(context);
                        blankView.setLayoutParams(new RelativeLayout.LayoutParams(width, HomeLayoutBuilder.pageHeight));
                        blankView.setBackgroundColor(0);
                        // With width 1080: labelWidth 405 and columnWidth 154. The label is
                        // pageHeight / 12 tall and starts one column in.
                        int labelWidth = (width * 3) / 8;
                        TextLabelView textLabelView = new TextLabelView(labelWidth, HomeLayoutBuilder.pageHeight / 12, 1, homeBuilder.context, Launcher.instance.getTypeface(), themeColor);
                        textLabelView.setLayoutParams(new RelativeLayout.LayoutParams(labelWidth, HomeLayoutBuilder.pageHeight / 12));
                        textLabelView.setBackgroundColor(0);
                        int columnWidth = width / 7;
                        textLabelView.setX(columnWidth);
                        // Views are registered with the launcher's registry as they are built:
                        // plain views with register, info views with registerInfoView and line
                        // views with registerLineView.
                        Launcher.viewRegistry.register(textLabelView);
                        blankView.addView(textLabelView);
                        // The gauge is three eighths of the page tall and a third of the width
                        // plus three spacings wide, for example 360 + 48 = 408 when width is 1080
                        // and spacing is 16.
                        int gaugeHeight = (HomeLayoutBuilder.pageHeight * 3) / 8;
                        int thirdWidth = width / 3;
                        int gaugeWidth = thirdWidth + (spacing * 3);
                        int sideOffset = -spacing;
                        TemperatureGauge temperatureGauge = new TemperatureGauge(homeBuilder.context, gaugeWidth, gaugeHeight, themeColor, typeface, homeBuilder.prefsEditor);
                        homeBuilder.temperatureGauge = temperatureGauge;
                        RelativeLayout.LayoutParams gaugeParams = new RelativeLayout.LayoutParams(gaugeWidth, gaugeHeight);
                        homeBuilder.temperatureGauge.setLayoutParams(gaugeParams);
                        // Rule 11 is ALIGN_PARENT_RIGHT. setX runs before any layout, while the
                        // view's left is still 0, so it acts as a translation from the aligned
                        // spot: two spacings to the left.
                        gaugeParams.addRule(11);
                        homeBuilder.temperatureGauge.setBackgroundColor(0);
                        Launcher.viewRegistry.registerInfoView(homeBuilder.temperatureGauge);
                        homeBuilder.temperatureGauge.setX(sideOffset * 2);
                        blankView.addView(homeBuilder.temperatureGauge);
                        // The bar holder is one spacing wider than the label, a seventh of the
                        // page tall, starts at a sixteenth of the width, and sits one bar height
                        // from the top.
                        int barWidth = labelWidth + spacing;
                        int barHeight = HomeLayoutBuilder.pageHeight / 7;
                        int barX = width / 16;
                        RelativeLayout barHolder = new RelativeLayout(context);
                        ColorFilterHelper.setSize(barWidth, barHeight, barHolder);
                        barHolder.setX(barX);
                        float barHeightF = barHeight;
                        barHolder.setY(barHeightF);
                        String barColor = Launcher.instance.getThemeColor();
                        IconFrameView titleBarView = new IconFrameView(barWidth, barHeight, context, barColor);
                        // The title view is four fifths of the bar height and centred by rule 13.
                        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(barWidth, barHeight - (barHeight / 5));
                        titleBarView.setLayoutParams(titleParams);
                        titleParams.addRule(13);
                        titleBarView.setBackgroundColor(0);
                        Launcher.viewRegistry.register(titleBarView);
                        barHolder.addView(titleBarView);
                        // Animation is treated as on when the preference has never been stored.
                        boolean animate = homeBuilder.prefsEditor.getBoolean(R.string.pref_key__animation_status, true);
                        int lineHeight = barHeight - (barHeight / 18);
                        int lineInset = barWidth / 10;
                        // Both line views get the same animate flag. The first gets lineInset and
                        // barWidth - lineInset and the mode value 0; the second gets a ninth of
                        // barHeight and barHeight minus a sixth of it and the mode value 1.
                        ScrollLineView scrollLineView = new ScrollLineView(context, barWidth, lineHeight, animate, lineInset, barWidth - lineInset, 0);
                        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(barWidth, lineHeight);
                        scrollLineView.setLayoutParams(lineParams);
                        lineParams.setMargins(0, barHeight / 27, 0, 0);
                        scrollLineView.setBackgroundColor(0);
                        titleBarView.addView(scrollLineView);
                        Launcher.viewRegistry.registerLineView(scrollLineView);
                        int sideLineWidth = barWidth - (barWidth / 14);
                        ScrollLineView scrollLineView2 = new ScrollLineView(context, sideLineWidth, barHeight, animate, barHeightF / 9.0f, barHeightF - (barHeightF / 6.0f), 1);
                        RelativeLayout.LayoutParams sideLineParams = new RelativeLayout.LayoutParams(sideLineWidth, barHeight);
                        scrollLineView2.setLayoutParams(sideLineParams);
                        sideLineParams.setMargins(barWidth / 25, 0, 0, 0);
                        scrollLineView2.setBackgroundColor(0);
                        titleBarView.addView(scrollLineView2);
                        Launcher.viewRegistry.registerLineView(scrollLineView2);
                        blankView.addView(barHolder);
                        // For example, with width 1080 and pageHeight 1600: searchWidth 216,
                        // searchHeight 800 + 100 = 900, x 540 - 216 = 324, y 800 - 100 = 700.
                        int searchWidth = width / 5;
                        int fullHeight = HomeLayoutBuilder.pageHeight;
                        int halfPage = fullHeight / 2;
                        int sixteenth = fullHeight / 16;
                        int searchHeight = sixteenth + halfPage;
                        int searchX = (width / 2) - searchWidth;
                        int searchY = halfPage - sixteenth;
                        String searchColor = Launcher.instance.getThemeColor();
                        Typeface searchTypeface = Launcher.instance.getTypeface();
                        SearchInputView searchInputView = new SearchInputView(context);
                        // All five labels start empty and hasData false, so the view starts with
                        // no data to show.
                        searchInputView.firstLabel = "";
                        searchInputView.secondLabel = "";
                        searchInputView.thirdLabel = "";
                        searchInputView.fourthLabel = "";
                        searchInputView.fifthLabel = "";
                        searchInputView.hasData = false;
                        searchInputView.themeColor = searchColor;
                        searchInputView.setOnTouchListener(new ConditionTouchListener(searchInputView, context, searchWidth, searchHeight, 5));
                        // Sizes and paints are set only when at least one dimension is non-zero;
                        // with both at zero, the paint fields are not assigned here.
                        if (searchWidth != 0 || searchHeight != 0) {
                            searchInputView.viewWidth = searchWidth;
                            searchInputView.typeface = searchTypeface;
                            // Derived sizes use integer division. For searchWidth 216 and
                            // searchHeight 900: unit 16, smallGap 4, halfWidth 108, rowHeight 180,
                            // rowPadding (180 - 32) / 2 = 74.
                            int unit = searchWidth / 13;
                            searchInputView.unit = unit;
                            searchInputView.smallGap = unit / 4;
                            searchInputView.halfWidth = searchWidth / 2;
                            searchInputView.rowHeight = searchHeight / 5;
                            searchInputView.rowPadding = (searchInputView.rowHeight - unit * 2) / 2;
                            searchInputView.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            // unit / 6 is integer division before the float conversion, so unit 16
                            // gives a stroke of 2.
                            searchInputView.linePaint.setStrokeWidth(searchInputView.unit / 6);
                            searchInputView.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                            searchInputView.textPaint.setTextSize(searchWidth / 5);
                            searchInputView.textPaint.setStyle(Paint.Style.FILL);
                            searchInputView.textPaint.setColor(Color.WHITE);
                            searchInputView.textPaint.setTextAlign(Paint.Align.CENTER);
                        }
                        searchInputView.setLayoutParams(new RelativeLayout.LayoutParams(searchWidth, searchHeight));
                        searchInputView.setBackgroundColor(0);
                        searchInputView.setX(searchX);
                        searchInputView.setY(searchY);
                        Launcher.viewRegistry.registerInfoView(searchInputView);
                        blankView.addView(searchInputView);
                        int forecastPageHeight = HomeLayoutBuilder.pageHeight;
                        int forecastHalf = forecastPageHeight / 2;
                        int forecastSixteenth = forecastPageHeight / 16;
                        int forecastHeight = forecastSixteenth + forecastHalf;
                        // The forecast uses the same height formula and y as the search view, but
                        // a third of the width and x 0, so it sits in the left column at the same
                        // vertical band.
                        homeBuilder.forecastView = new ForecastView(homeBuilder.context, thirdWidth, forecastHeight, Launcher.instance.getThemeColor(), Launcher.instance.getTypeface(), homeBuilder.prefsEditor);
                        RelativeLayout.LayoutParams forecastParams = new RelativeLayout.LayoutParams(thirdWidth, forecastHeight);
                        homeBuilder.forecastView.setLayoutParams(forecastParams);
                        homeBuilder.forecastView.setBackgroundColor(Color.parseColor("#0000ff00"));
                        homeBuilder.forecastView.setX(0);
                        homeBuilder.forecastView.setY(forecastHalf - forecastSixteenth);
                        Launcher.viewRegistry.registerInfoView(homeBuilder.forecastView);
                        blankView.addView(homeBuilder.forecastView);
                        int locationTop = HomeLayoutBuilder.pageHeight;
                        ImageView locationView = new ImageView(context);
                        int locationSize = width / 9;
                        locationView.setLayoutParams(new RelativeLayout.LayoutParams(locationSize, locationSize));
                        locationView.setX(ColorFilterHelper.offsetY(width, 18, (width * 3) / 4, spacing));
                        // The location icon is a ninth of the width square, placed at 75% of the
                        // page height and padded by one spacing on every side.
                        locationView.setY((locationTop * 75) / 100);
                        locationView.setImageResource(R.drawable.location);
                        locationView.setPadding(spacing, spacing, spacing, spacing);
                        blankView.addView(locationView);
                        // The ring is an eighth of the width, with a thickness of a thirteenth of
                        // that size.
                        int ringSize = width / 8;
                        RingView ringView = new RingView(ringSize, ringSize, ringSize / 13, homeBuilder.context, themeColor);
                        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(ringSize, ringSize);
                        ringView.setLayoutParams(ringParams);
                        ringParams.addRule(11);
                        // The ring is right-aligned, then moved one and a half spacings left. Its
                        // y is half the page plus its own size plus two spacings.
                        ringView.setX((sideOffset * 3) / 2);
                        ringView.setY((spacing * 2) + ((locationTop / 2) + ringSize));
                        ringView.setBackgroundColor(0);
                        Launcher.viewRegistry.register(ringView);
                        blankView.addView(ringView);
                        // With spacing 16, settingsPadding is 4 + 24 = 28.
                        int settingsPadding = (spacing / 4) + ((spacing * 3) / 2);
                        ImageView settingsView = new ImageView(context);
                        settingsView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
                        settingsView.setImageResource(R.drawable.settings);
                        settingsView.setPadding(settingsPadding, settingsPadding, settingsPadding, settingsPadding);
                        // The settings icon is a child of the ring, not of the page, so it moves
                        // with the ring. Its clicks go to ShortcutClickListener with the value 2.
                        ringView.addView(settingsView);
                        settingsView.setOnClickListener(new ShortcutClickListener(2));
                        int pathWidth = width / 4;
                        // The condition view is right-aligned and then shifted left by a seventh
                        // of the width, at 85% of the page height, with height half its width.
                        int pathX = (-width) / 7;
                        int pathY = (HomeLayoutBuilder.pageHeight * 85) / 100;
                        int pathHeight = pathWidth / 2;
                        ConditionPathView conditionPathView = new ConditionPathView(homeBuilder.context, pathWidth, pathHeight, Launcher.instance.getTypeface(), homeBuilder.prefsEditor);
                        homeBuilder.conditionView = conditionPathView;
                        RelativeLayout.LayoutParams pathParams = new RelativeLayout.LayoutParams(pathWidth, pathHeight);
                        homeBuilder.conditionView.setLayoutParams(pathParams);
                        pathParams.addRule(11);
                        homeBuilder.conditionView.setBackgroundColor(Color.parseColor("#0000ff00"));
                        homeBuilder.conditionView.setX(pathX);
                        homeBuilder.conditionView.setY(pathY);
                        Launcher.viewRegistry.registerInfoView(homeBuilder.conditionView);
                        blankView.addView(homeBuilder.conditionView);
                        page = blankView;
                    }
                } else {
                    // The music page re-lays out the shared player view owned by musicHost. It
                    // clears and rebuilds the content of each button holder, then positions the
                    // titles, seek bar and time labels.
                    HomeLayoutBuilder homeBuilder = (HomeLayoutBuilder) this.source;
                    Launcher launcher = Launcher.instance;
                    int width = launcher.screenWidth;
                    int spacing = launcher.spacing;
                    String themeColor = launcher.getThemeColor();
                    Launcher activity = Launcher.instance;
                    BlankView blankView = new BlankView(activity);
                    blankView.setLayoutParams(new RelativeLayout.LayoutParams(width, HomeLayoutBuilder.pageHeight));
                    int halfHeight = HomeLayoutBuilder.pageHeight / 2;
                    CircleBadgeView backgroundView = new CircleBadgeView(width, halfHeight, activity, Launcher.instance.getTypeface(), themeColor);
                    backgroundView.setLayoutParams(new RelativeLayout.LayoutParams(width, halfHeight));
                    backgroundView.setBackgroundColor(0);
                    Launcher.viewRegistry.register(backgroundView);
                    blankView.addView(backgroundView);
                    // Each rebuild stores music as not playing, and the same FALSE is passed to
                    // every CircleBadgeView built below.
                    Boolean playing = Boolean.FALSE;
                    PreferenceStore prefs = homeBuilder.prefsEditor;
                    prefs.setMusicPlaying(playing);
                    // playerView belongs to musicHost and outlives this page. A view can have only
                    // one parent, so it is detached from any earlier parent first; otherwise
                    // addView would throw IllegalStateException.
                    View playerView = homeBuilder.musicHost.playerView;
                    int playerWidth = Launcher.instance.screenWidth;
                    RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(playerWidth, -1);
                    playerParams.addRule(13);
                    playerView.setLayoutParams(playerParams);
                    playerView.setBackgroundColor(0);
                    if (playerView.getParent() != null) {
                        ((ViewGroup) playerView.getParent()).removeView(playerView);
                    }
                    blankView.addView(playerView);
                    View musicBaseView = homeBuilder.musicHost.playerView.getMusicBaseView();
                    RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(-1, -1);
                    baseParams.addRule(13);
                    musicBaseView.setLayoutParams(baseParams);
                    musicBaseView.setBackgroundColor(0);
                    View musicSongListBackView = homeBuilder.musicHost.playerView.getMusicSongListBackView();
                    RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-1, -1);
                    backParams.addRule(13);
                    musicSongListBackView.setLayoutParams(backParams);
                    int iconPadding = spacing * 2;
                    // With pageHeight 1600 (halfHeight 800): albumSize 533 and albumTop 176.
                    int albumSize = halfHeight * 2 / 3;
                    int albumTop = halfHeight * 22 / 100;
                    // removeAllViews clears the ring and image from an earlier build, so
                    // rebuilding does not stack duplicates inside the button.
                    homeBuilder.musicHost.playerView.getAlbumButtonView().removeAllViews();
                    RelativeLayout.LayoutParams albumParams = new RelativeLayout.LayoutParams(albumSize, albumSize);
                    homeBuilder.musicHost.playerView.getAlbumButtonView().setLayoutParams(albumParams);
                    homeBuilder.musicHost.playerView.getAlbumButtonView().setX(0);
                    homeBuilder.musicHost.playerView.getAlbumButtonView().setY(albumTop);
                    albumParams.addRule(14);
                    homeBuilder.musicHost.playerView.getAlbumButtonView().setBackgroundColor(0);
                    RingView albumRing = new RingView(albumSize, albumSize, albumSize / 50, activity, themeColor);
                    RelativeLayout.LayoutParams albumRingParams = new RelativeLayout.LayoutParams(albumSize, albumSize);
                    albumRing.setLayoutParams(albumRingParams);
                    albumRingParams.addRule(14);
                    albumRing.setBackgroundColor(0);
                    Launcher.viewRegistry.register(albumRing);
                    // Index 0 places the ring beneath anything the album view already holds.
                    homeBuilder.musicHost.playerView.getAlbumButtonView().addView(albumRing, 0);
                    ImageView albumImage = new ImageView(activity);
                    RelativeLayout.LayoutParams albumImageParams = new RelativeLayout.LayoutParams(albumSize, albumSize);
                    albumImage.setLayoutParams(albumImageParams);
                    albumImageParams.addRule(13);
                    albumImage.setImageResource(R.drawable.music_node);
                    albumImage.setPadding(spacing, spacing, spacing, spacing);
                    albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    albumImage.setBackgroundColor(0);
                    albumImage.setAdjustViewBounds(true);
                    albumRing.addView(albumImage, 0);
                    // The arithmetic is integer before the float conversion: spacing 16 gives -40.
                    float songsListY = -spacing * 5 / 2;
                    int buttonSize = width / 8;
                    int halfSpacing = spacing / 2;
                    // The list button is half a spacing larger than the other buttons: 135 + 8 =
                    // 143 for width 1080 and spacing 16.
                    int listButtonSize = halfSpacing + buttonSize;
                    RelativeLayout songsListButtonView = homeBuilder.musicHost.playerView.getSongsListButtonView();
                    songsListButtonView.removeAllViews();
                    RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(listButtonSize, listButtonSize);
                    songsListButtonView.setLayoutParams(listParams);
                    listParams.addRule(14);
                    songsListButtonView.setBackgroundColor(0);
                    songsListButtonView.setX(0.0f);
                    songsListButtonView.setY(songsListY);
                    RingView listRing = new RingView(listButtonSize, listButtonSize, listButtonSize / 13, activity, themeColor);
                    listRing.setLayoutParams(new RelativeLayout.LayoutParams(listButtonSize, listButtonSize));
                    listRing.setBackgroundColor(0);
                    Launcher.viewRegistry.register(listRing);
                    songsListButtonView.addView(listRing, 0);
                    ImageView listImage = new ImageView(activity);
                    listImage.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                    listImage.setY(width / 60);
                    listImage.setImageResource(R.drawable.playlist);
                    listImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    listRing.addView(listImage, 0);
                    // -buttonSize / 2 truncates toward zero, so 135 gives -67. The right-aligned
                    // buttons share this x, which pulls them half a button left.
                    float sideX = -buttonSize / 2;
                    // halfHeight / 10 is integer division: 800 gives 80.
                    float repeatY = halfHeight / 10;
                    RelativeLayout repeatButtonView = homeBuilder.musicHost.playerView.getRepeatButtonView();
                    repeatButtonView.removeAllViews();
                    RelativeLayout.LayoutParams repeatParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    repeatButtonView.setLayoutParams(repeatParams);
                    repeatParams.addRule(11);
                    repeatButtonView.setX(sideX);
                    repeatButtonView.setY(repeatY);
                    Typeface repeatTypeface = Launcher.instance.getTypeface();
                    ViewGroup repeatGroup = repeatButtonView;
                    // The badge goes in at index 0 and the image at index 1, so the image is drawn
                    // over the badge.
                    CircleBadgeView repeatBadge = new CircleBadgeView(activity, buttonSize, buttonSize, themeColor, repeatTypeface, playing);
                    RelativeLayout.LayoutParams repeatBadgeParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    repeatBadgeParams.addRule(13);
                    repeatBadge.setLayoutParams(repeatBadgeParams);
                    repeatBadge.setBackgroundColor(0);
                    Launcher.viewRegistry.register(repeatBadge);
                    repeatGroup.addView(repeatBadge, 0);
                    ImageView repeatImage = new ImageView(activity);
                    repeatImage.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                    repeatImage.setImageResource(R.drawable.repeate_image);
                    repeatImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    // themeColor is prefixed with '#', so it must be bare hex digits;
                    // Color.parseColor throws IllegalArgumentException on anything else. The tint
                    // is white when the option is off.
                    if (prefs.getBoolean(R.string.pref_key__is_repeat_on, false)) {
                        repeatImage.setColorFilter(Color.parseColor("#" + themeColor));
                    } else {
                        repeatImage.setColorFilter(Color.WHITE);
                    }
                    repeatGroup.addView(repeatImage, 1);
                    // With halfHeight 800 and buttonSize 135, the shuffle y is 114 + 135 = 249.
                    float shuffleY = halfHeight / 7 + buttonSize;
                    RelativeLayout shuffleButtonView = homeBuilder.musicHost.playerView.getShuffleButtonView();
                    shuffleButtonView.removeAllViews();
                    RelativeLayout.LayoutParams shuffleParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    shuffleButtonView.setLayoutParams(shuffleParams);
                    shuffleButtonView.setBackgroundColor(0);
                    shuffleParams.addRule(11);
                    shuffleButtonView.setX(sideX);
                    shuffleButtonView.setY(shuffleY);
                    Typeface shuffleTypeface = Launcher.instance.getTypeface();
                    CircleBadgeView shuffleBadge = new CircleBadgeView(activity, buttonSize, buttonSize, themeColor, shuffleTypeface, playing);
                    RelativeLayout.LayoutParams shuffleBadgeParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    shuffleBadgeParams.addRule(13);
                    shuffleBadge.setLayoutParams(shuffleBadgeParams);
                    shuffleBadge.setBackgroundColor(0);
                    Launcher.viewRegistry.register(shuffleBadge);
                    shuffleButtonView.addView(shuffleBadge, 0);
                    ImageView shuffleImage = new ImageView(activity);
                    shuffleImage.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                    shuffleImage.setImageResource(R.drawable.shuffel_image);
                    shuffleImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    // Shuffle state comes from isShuffleOn() and repeat from a preference key, but
                    // both use the same rule: theme colour when on, white when off.
                    if (prefs.isShuffleOn()) {
                        shuffleImage.setColorFilter(Color.parseColor("#" + themeColor));
                    } else {
                        shuffleImage.setColorFilter(Color.WHITE);
                    }
                    shuffleButtonView.addView(shuffleImage, 1);
                    // The play button is a quarter larger. With buttonSize 135: playSize 168,
                    // halfButton 67, playX -(67 - 16) = -51, y 800 - 67 = 733.
                    int playSize = buttonSize * 5 / 4;
                    int halfButton = buttonSize / 2;
                    float playX = -(halfButton - (playSize - buttonSize) / 2);
                    homeBuilder.musicHost.playerView.getPlayButtonView().removeAllViews();
                    RelativeLayout playButtonView = homeBuilder.musicHost.playerView.getPlayButtonView();
                    RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(playSize, playSize);
                    playButtonView.setLayoutParams(playParams);
                    playParams.addRule(11);
                    playButtonView.setX(playX);
                    playButtonView.setY(halfHeight - halfButton);
                    Typeface playTypeface = Launcher.instance.getTypeface();
                    CircleBadgeView playBadge = new CircleBadgeView(activity, playSize, playSize, themeColor, playTypeface, playing);
                    RelativeLayout.LayoutParams playBadgeParams = new RelativeLayout.LayoutParams(playSize, playSize);
                    playBadgeParams.addRule(13);
                    playBadge.setLayoutParams(playBadgeParams);
                    playBadge.setBackgroundColor(0);
                    Launcher.viewRegistry.register(playBadge);
                    playButtonView.addView(playBadge, 0);
                    ImageView playImage = new ImageView(activity);
                    RelativeLayout.LayoutParams playImageParams = new RelativeLayout.LayoutParams(-1, -1);
                    playImage.setLayoutParams(playImageParams);
                    playImageParams.addRule(13);
                    playImage.setImageResource(R.drawable.play);
                    playImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    // Unlike repeat and shuffle, the play image goes inside the badge rather than
                    // beside it in the button view; the next and previous buttons do the same.
                    playBadge.addView(playImage, 0);
                    homeBuilder.musicHost.playerView.getNextButtonView().removeAllViews();
                    RelativeLayout nextButtonView = homeBuilder.musicHost.playerView.getNextButtonView();
                    RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    nextButtonView.setLayoutParams(nextParams);
                    nextParams.addRule(11);
                    nextButtonView.setX(sideX);
                    // With the same numbers, next sits at 135 + 16 + 800 = 951 and previous at 202
                    // + 800 + 135 = 1137.
                    nextButtonView.setY(buttonSize + spacing + halfHeight);
                    Typeface nextTypeface = Launcher.instance.getTypeface();
                    CircleBadgeView nextBadge = new CircleBadgeView(activity, buttonSize, buttonSize, themeColor, nextTypeface, playing);
                    RelativeLayout.LayoutParams nextBadgeParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    nextBadgeParams.addRule(13);
                    nextBadge.setLayoutParams(nextBadgeParams);
                    nextBadge.setBackgroundColor(0);
                    Launcher.viewRegistry.register(nextBadge);
                    nextButtonView.addView(nextBadge, 0);
                    ImageView nextImage = new ImageView(activity);
                    RelativeLayout.LayoutParams nextImageParams = new RelativeLayout.LayoutParams(-1, -1);
                    nextImage.setLayoutParams(nextImageParams);
                    nextImageParams.addRule(13);
                    nextImage.setImageResource(R.drawable.next);
                    nextImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    nextBadge.addView(nextImage, 0);
                    float previousY = buttonSize * 3 / 2 + halfHeight + buttonSize;
                    homeBuilder.musicHost.playerView.getPreviousButtonView().removeAllViews();
                    RelativeLayout previousButtonView = homeBuilder.musicHost.playerView.getPreviousButtonView();
                    RelativeLayout.LayoutParams previousParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    previousButtonView.setLayoutParams(previousParams);
                    previousParams.addRule(11);
                    previousButtonView.setX(sideX);
                    previousButtonView.setY(previousY);
                    Typeface previousTypeface = Launcher.instance.getTypeface();
                    CircleBadgeView previousBadge = new CircleBadgeView(activity, buttonSize, buttonSize, themeColor, previousTypeface, playing);
                    RelativeLayout.LayoutParams previousBadgeParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    previousBadgeParams.addRule(13);
                    previousBadge.setLayoutParams(previousBadgeParams);
                    previousBadge.setBackgroundColor(0);
                    Launcher.viewRegistry.register(previousBadge);
                    previousButtonView.addView(previousBadge, 0);
                    ImageView previousImage = new ImageView(activity);
                    RelativeLayout.LayoutParams previousImageParams = new RelativeLayout.LayoutParams(-1, -1);
                    previousImage.setLayoutParams(previousImageParams);
                    previousImageParams.addRule(13);
                    previousImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    previousImage.setImageResource(R.drawable.previous);
                    previousBadge.addView(previousImage, 0);
                    // The song title sits at textTop and the singer one text height plus half a
                    // spacing below it. Both are half the screen wide and pinned left by rule 9
                    // (ALIGN_PARENT_LEFT).
                    int textWidth = width / 2;
                    int textHeight = width / 12;
                    int textTop = halfHeight + iconPadding;
                    RelativeLayout.LayoutParams singerParams = new RelativeLayout.LayoutParams(textWidth, textHeight);
                    homeBuilder.musicHost.playerView.getSingerNameView().setLayoutParams(singerParams);
                    ColorFilterHelper.setTextResource(activity, R.string.Unknown, homeBuilder.musicHost.playerView.getSingerNameView());
                    homeBuilder.musicHost.playerView.getSingerNameView().setTextColor(Color.WHITE);
                    homeBuilder.musicHost.playerView.getSingerNameView().setMaxLines(1);
                    // A MARQUEE ellipsis only scrolls while the TextView is selected, which is why
                    // both text views call setSelected(true).
                    homeBuilder.musicHost.playerView.getSingerNameView().setMarqueeRepeatLimit(5000);
                    homeBuilder.musicHost.playerView.getSingerNameView().setSelected(true);
                    TextView singerNameView = homeBuilder.musicHost.playerView.getSingerNameView();
                    TextUtils.TruncateAt marquee = TextUtils.TruncateAt.MARQUEE;
                    singerNameView.setEllipsize(marquee);
                    homeBuilder.musicHost.playerView.getSingerNameView().setSingleLine(true);
                    homeBuilder.musicHost.playerView.getSingerNameView().setGravity(Gravity.LEFT);
                    homeBuilder.musicHost.playerView.getSingerNameView().setY(textTop + textHeight + halfSpacing);
                    float textX = iconPadding;
                    homeBuilder.musicHost.playerView.getSingerNameView().setX(textX);
                    homeBuilder.musicHost.playerView.getSingerNameView().setTypeface(Launcher.instance.getTypeface());
                    // textHeight / 4 is integer division, and TextView.setTextSize(float) takes
                    // scaled pixels. Width 1080 gives textHeight 90 and a size of 22 sp.
                    float textSize = textHeight / 4;
                    homeBuilder.musicHost.playerView.getSingerNameView().setTextSize(textSize);
                    singerParams.addRule(9);
                    RelativeLayout.LayoutParams songParams = new RelativeLayout.LayoutParams(textWidth, textHeight);
                    homeBuilder.musicHost.playerView.getSongNameView().setLayoutParams(songParams);
                    ColorFilterHelper.setTextResource(activity, R.string.Unknown, homeBuilder.musicHost.playerView.getSongNameView());
                    homeBuilder.musicHost.playerView.getSongNameView().setTextColor(Color.WHITE);
                    homeBuilder.musicHost.playerView.getSongNameView().setMaxLines(1);
                    homeBuilder.musicHost.playerView.getSongNameView().setMarqueeRepeatLimit(5000);
                    homeBuilder.musicHost.playerView.getSongNameView().setSelected(true);
                    homeBuilder.musicHost.playerView.getSongNameView().setEllipsize(marquee);
                    homeBuilder.musicHost.playerView.getSongNameView().setSingleLine(true);
                    homeBuilder.musicHost.playerView.getSongNameView().setGravity(Gravity.LEFT);
                    homeBuilder.musicHost.playerView.getSongNameView().setY(textTop);
                    homeBuilder.musicHost.playerView.getSongNameView().setX(textX);
                    homeBuilder.musicHost.playerView.getSongNameView().setTypeface(Launcher.instance.getTypeface());
                    homeBuilder.musicHost.playerView.getSongNameView().setTextSize(textSize);
                    songParams.addRule(9);
                    // The seek bar is lifted by 5% of the page height, but its own height is 5% of
                    // the screen height. It is two thirds of the width, bottom-aligned and
                    // horizontally centred.
                    int seekBarOffset = -HomeLayoutBuilder.pageHeight * 5 / 100;
                    int barHeight = Launcher.instance.screenHeight * 5 / 100;
                    int seekBarWidth = width - width / 3;
                    RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(seekBarWidth, barHeight);
                    homeBuilder.musicHost.playerView.getSeekBarView().setLayoutParams(seekBarParams);
                    seekBarParams.addRule(12);
                    seekBarParams.addRule(14);
                    float seekBarY = seekBarOffset;
                    homeBuilder.musicHost.playerView.getSeekBarView().setY(seekBarY);
                    // Both time labels are bottom-centered like the seek bar, then shifted half
                    // the bar width plus iconPadding to the left. With width 1080 and spacing 16:
                    // seekBarWidth 720, timeWidth 270, start x -392.
                    int timeWidth = width / 4;
                    RelativeLayout.LayoutParams startTimeParams = new RelativeLayout.LayoutParams(timeWidth, barHeight);
                    startTimeParams.addRule(12);
                    startTimeParams.addRule(14);
                    homeBuilder.musicHost.playerView.getSongStartTimeView().setLayoutParams(startTimeParams);
                    homeBuilder.musicHost.playerView.getSongStartTimeView().setGravity(Gravity.CENTER);
                    homeBuilder.musicHost.playerView.getSongStartTimeView().setText("00:00");
                    homeBuilder.musicHost.playerView.getSongStartTimeView().setTextColor(Color.WHITE);
                    // The start time moves left by half the seek bar plus iconPadding, and the end
                    // time moves the same amount right: -392 and +392 with width 1080 and spacing
                    // 16.
                    homeBuilder.musicHost.playerView.getSongStartTimeView().setX(-seekBarWidth / 2 - iconPadding);
                    homeBuilder.musicHost.playerView.getSongStartTimeView().setY(seekBarY);
                    homeBuilder.musicHost.playerView.getSongStartTimeView().setTypeface(Launcher.instance.getTypeface());
                    RelativeLayout.LayoutParams endTimeParams = new RelativeLayout.LayoutParams(timeWidth, barHeight);
                    endTimeParams.addRule(12);
                    endTimeParams.addRule(14);
                    homeBuilder.musicHost.playerView.getSongEndTimeView().setLayoutParams(endTimeParams);
                    homeBuilder.musicHost.playerView.getSongEndTimeView().setGravity(Gravity.CENTER);
                    homeBuilder.musicHost.playerView.getSongEndTimeView().setText("00:00");
                    homeBuilder.musicHost.playerView.getSongEndTimeView().setTextColor(Color.WHITE);
                    homeBuilder.musicHost.playerView.getSongEndTimeView().setX(seekBarWidth / 2 + iconPadding);
                    homeBuilder.musicHost.playerView.getSongEndTimeView().setY(seekBarY);
                    homeBuilder.musicHost.playerView.getSongEndTimeView().setTypeface(Launcher.instance.getTypeface());
                    // The whole player view is given a transparent background so the page behind
                    // it shows through.
                    homeBuilder.musicHost.playerView.setBackgroundColor(0);
                    page = blankView;
                }
            } else {
                // Index 0 is the drawer page from buildDrawerPage.
                page = ((HomeLayoutBuilder) this.source).buildDrawerPage();
            }
            itemList.add(page);
        }
    }

    /**
     * Each branch removes the page from the container only. The page stays in its list, so
     * instantiateItem can add the same view again later.
     */
    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        switch (this.pageType) {
            case 0:
                viewGroup.removeView((View) obj);
                return;
            case 1:
                viewGroup.removeView((View) obj);
                return;
            case 2:
                viewGroup.removeView((View) obj);
                return;
            case 3:
                viewGroup.removeView((View) obj);
                return;
            default:
                viewGroup.removeView((View) obj);
                return;
        }
    }

    /**
     * These counts must match the list sizes built by the constructors: 2 music pages, 3 home
     * widget pages, and defaultIconStyle, tabCount or pageCount for the rest.
     */
    @Override
    public final int getCount() {
        switch (this.pageType) {
            case 0:
                return ((Launcher) this.source).homeLayout.defaultIconStyle;
            case 1:
                return 2;
            case 2:
                return ((IconStyleFragment) this.source).tabCount;
            case 3:
                return ((PageConfig) this.source).pageCount;
            default:
                return 3;
        }
    }

    public final void c() {
    }

    /**
     * Returns the stored page after adding it to the container. Under the PagerAdapter contract a
     * page is destroyed before it is instantiated again, so it has no parent when it is added.
     */
    @Override
    public final RelativeLayout instantiateItem(ViewGroup viewGroup, int position) {
        switch (this.pageType) {
            case 0:
                RelativeLayout launcherPage = (RelativeLayout) ((Launcher) this.source).pages.get(position);
                viewGroup.addView(launcherPage);
                // A new BlankTouchListener with this adapter and the value 1 replaces any earlier
                // one each time a launcher page is instantiated.
                launcherPage.setOnTouchListener(new BlankTouchListener(this, Launcher.instance, 1));
                return launcherPage;
            case 1:
                RelativeLayout musicPage = (RelativeLayout) ((MusicPageHost) this.source).pages.get(position);
                viewGroup.addView(musicPage);
                return musicPage;
            case 2:
                // Type 2 reads the static allPages rather than a field of source, which is the
                // list the icon style constructor filled.
                RelativeLayout stylePage = (RelativeLayout) IconStyleFragment.allPages.get(position);
                viewGroup.addView(stylePage);
                return stylePage;
            case 3:
                RelativeLayout previewPage = (RelativeLayout) ((PageConfig) this.source).pageList.get(position);
                viewGroup.addView(previewPage);
                return previewPage;
            default:
                RelativeLayout homePage = (RelativeLayout) ((HomeLayoutBuilder) this.source).itemList.get(position);
                viewGroup.addView(homePage);
                return homePage;
        }
    }

    /**
     * The object returned by instantiateItem is the page view itself, so identity comparison is
     * enough for every page type.
     */
    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        boolean same = false;
        switch (this.pageType) {
            case 0:
                if (view == obj) {
                    same = true;
                }
                return same;
            case 1:
                if (view == obj) {
                    same = true;
                }
                return same;
            case 2:
                if (view == obj) {
                    same = true;
                }
                return same;
            case 3:
                if (view == obj) {
                    same = true;
                }
                return same;
            default:
                if (view == obj) {
                    same = true;
                }
                return same;
        }
    }

    /**
     * Builds the launcher page for one position. Position 0 has special layouts for the dock and
     * side list types; otherwise the page depends on which builder index the position matches.
     */
    public final RelativeLayout createPage(int position) {
        // The inflater comes from the application context, not from the activity.
        LayoutInflater layoutInflater = (LayoutInflater) ((Launcher) this.source).getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // In dock mode, position 0 is inflated from a layout. Its sliding panel, all-apps layout
        // and overlay are stored on the launcher as side effects, so this page must be built
        // before those launcher fields are used.
        if (((Launcher) this.source).homeLayout.themeAppListType.equals("THEME_APP_LIST_TYPE_DOCK")) {
            if (position == 0) {
                RelativeLayout dockPage = (RelativeLayout) layoutInflater.inflate(R.layout.fragment_default_dock, null);
                Launcher launcher = (Launcher) this.source;
                RelativeLayout dockSeat = (RelativeLayout) dockPage.findViewById(R.id.dockSeat);
                // The dock seat is exactly dockHeight tall, matching the panel height set on the
                // sliding layout below.
                dockSeat.setLayoutParams(new RelativeLayout.LayoutParams(-1, launcher.dockHeight));
                ImageView arrowView = new ImageView(Launcher.instance);
                // The arrow is two spacings square, three spacings from the top, with rule 14 and
                // rule 10 (ALIGN_PARENT_TOP). It is turned half a turn from the drawable's own
                // orientation.
                int arrowSize = Launcher.instance.spacing * 2;
                RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
                arrowParams.setMargins(0, Launcher.instance.spacing * 3, 0, 0);
                arrowParams.addRule(14);
                arrowParams.addRule(10);
                arrowView.setLayoutParams(arrowParams);
                arrowView.setImageResource(R.drawable.arrow_down);
                arrowView.setRotation(180.0f);
                dockSeat.addView(arrowView);
                launcher.slidingLayout = (SlidingUpPanelLayout) dockPage.findViewById(R.id.sliding_layout_base);
                launcher.slidingLayout.setPanelHeight(launcher.dockHeight);
                launcher.slidingLayout.setShadowHeight(0);
                SlidingUpPanelLayout slidingLayout = launcher.slidingLayout;
                if (slidingLayout != null) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                launcher.allAppsLayout = (RelativeLayout) dockPage.findViewById(R.id.slidingLayoutAllApps);
                // The all-apps layout starts fully transparent while the panel starts collapsed.
                launcher.allAppsLayout.setAlpha(0.0f);
                RelativeLayout homeBase = (RelativeLayout) dockPage.findViewById(R.id.fragmentHomeBase);
                SlidingUpPanelLayout panelLayout = launcher.slidingLayout;
                // The slide listener receives the launcher and the dock seat.
                DockPanelListener dockPanelListener = new DockPanelListener(launcher, dockSeat);
                panelLayout.addPanelSlideListener(dockPanelListener);
                launcher.allAppsOverlay = new BlurOverlay(launcher.allAppsLayout);
                View pagerView = launcher.homeLayout.buildPagerView();
                homeBase.addView(pagerView);
                // The pager view is added to fragmentHomeBase and gets BlankTouchListener with the
                // value 0, while instantiateItem uses 1 on launcher pages.
                pagerView.setOnTouchListener(new BlankTouchListener(launcher, Launcher.instance, 0));
                return dockPage;
            }
        }
        if (((Launcher) this.source).homeLayout.themeAppListType.equals("THEME_APP_LIST_TYPE_SIDE")) {
            if (position == 0) {
                // In side mode, position 0 is an empty full-size page used only as the target of
                // the blur overlay.
                RelativeLayout sidePage = new RelativeLayout(Launcher.instance);
                ColorFilterHelper.setSize(-1, -1, sidePage);
                ((Launcher) this.source).allAppsOverlay = new BlurOverlay(sidePage);
                return sidePage;
            }
        }
        HomeLayoutBuilder homeLayoutBuilder = ((Launcher) this.source).homeLayout;
        // This test runs before the position 0 check. When iconShape equals the position, even
        // position 0 gets the pager view outside dock or side mode.
        if (homeLayoutBuilder.iconShape == position) {
            return homeLayoutBuilder.buildPagerView();
        }
        // Position 0 with no special case yields null, as do the maxTabs and iconSizeMode
        // positions below.
        if (position == 0) {
            return null;
        }
        if (homeLayoutBuilder.maxTabs == position) {
            return null;
        } else if (homeLayoutBuilder.iconSizeMode == position) {
            return null;
        } else {
            // Every other position gets a plain white full page.
            RelativeLayout blankPage = new RelativeLayout(Launcher.instance);
            blankPage.setBackgroundColor(Color.WHITE);
            return blankPage;
        }
    }
}
