/*
 * Holds the intent extra key under which UpdateService reads its download URL.
 */
package me.myfont.fonts.common.service;

public class AppUpdateConstants {

    public static final String DOWNLOAD_URL_KEY = "app_update_download_url";
}
