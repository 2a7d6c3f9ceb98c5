package iconpack;

import com.google.android.material.tabs.TabLayout;

/**
 * Makes the selected tab's style key the one the colour pickers edit, and highlights its icon.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener
{
    public final IconStyleFragment fragment;
    public final TabLayout tabBar;

    public TabSelectListener(IconStyleFragment fragment, TabLayout tabBar)
    {
        this.fragment = fragment;
        this.tabBar = tabBar;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        fragment.selectedKey = (String) fragment.tabLabels.get(tab.getPosition());
        fragment.updateTabIcons(tabBar);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {
    }
}
