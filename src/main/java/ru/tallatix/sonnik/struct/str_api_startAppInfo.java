/*
 * Holds start-up info from an API reply: response code, ad filter and ad type codes, app link and
 * version, trial days and reward, an update-required flag and a website. There are no setters or
 * constructor, so each field keeps its Java default of 0, false or null unless filled by
 * reflection.
 */
package ru.tallatix.sonnik.struct;

public class str_api_startAppInfo {

    private int response;
    private int ads_filter;
    private int ads_type;
    private String app_url;
    private int app_version;
    private int trial_days;
    private int trial_reward;
    private boolean update_required;
    private String website;

    public int getResponse() {
        return response;
    }

    public int getAds_filter() {
        return ads_filter;
    }

    public int getAds_type() {
        return ads_type;
    }

    public String getApp_url() {
        return app_url;
    }

    public int getApp_version() {
        return app_version;
    }

    public int getTrial_days() {
        return trial_days;
    }

    public int getTrial_reward() {
        return trial_reward;
    }

    public boolean isUpdate_required() {
        return update_required;
    }

    public String getWebsite() {
        return website;
    }
}
