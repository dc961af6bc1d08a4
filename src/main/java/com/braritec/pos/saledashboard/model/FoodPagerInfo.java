/*
 * Carries one dashboard pager tab. Its title and key are fixed at construction, while the online
 * and offline figures are attached later through setters.
 */
package com.braritec.pos.saledashboard.model;

/**
 * One tab of the dashboard's food pager: its title, its key (1 staff, 2 online, 3 offline) and the
 * figures it shows.
 */
public class FoodPagerInfo {
    private String title;
    private int key;
    /**
     * Either figure object stays null until its setter runs, so code reading a tab must cope with
     * a missing online or offline summary.
     */
    private SaleDashboardInfo saleDashboardInfo;
    private SaleDashBoardOfflineInfo saleDashBoardOfflineInfo;

    public FoodPagerInfo(String title, int key) {
        this.title = title;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public int getKey() {
        return key;
    }

    public SaleDashboardInfo getSaleDashboardInfo() {
        return saleDashboardInfo;
    }

    public void setSaleDashboardInfo(SaleDashboardInfo saleDashboardInfo) {
        this.saleDashboardInfo = saleDashboardInfo;
    }

    public SaleDashBoardOfflineInfo getSaleDashBoardOfflineInfo() {
        return saleDashBoardOfflineInfo;
    }

    public void setSaleDashBoardOfflineInfo(SaleDashBoardOfflineInfo saleDashBoardOfflineInfo) {
        this.saleDashBoardOfflineInfo = saleDashBoardOfflineInfo;
    }
}
