package org.alsator.android.bean;

import java.util.List;

/**
 * 侧拉菜单项. An entry with children (hasChild) opens nothing itself; its first two children are
 * shown in it.
 */
public class LeftMenuBean {

    private String menuName;
    /**
     * Drawable resource id of the icon
     */
    private int menuIcon;
    /**
     * Activity the entry opens, or null
     */
    private Class<?> mappingView;
    private boolean hasChild;
    private List<LeftMenuBean> childMenu;

    public LeftMenuBean(String menuName, int menuIcon, Class<?> mappingView, boolean hasChild,
                        List<LeftMenuBean> childMenu) {
        this.menuName = menuName;
        this.menuIcon = menuIcon;
        this.mappingView = mappingView;
        this.hasChild = hasChild;
        this.childMenu = childMenu;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public Class<?> getMappingView() {
        return mappingView;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public List<LeftMenuBean> getChildMenu() {
        return childMenu;
    }
}
