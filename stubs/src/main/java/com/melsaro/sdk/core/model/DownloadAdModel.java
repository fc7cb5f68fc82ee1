// Stands in for the Mercury ad SDK's DownloadAdModel: the download fields of an ad.
package com.melsaro.sdk.core.model;

import java.util.ArrayList;

public class DownloadAdModel {
    public String link;
    public String package_name;
    public ArrayList<String> downloadtk;
    public ArrayList<String> downloadedtk;
    public ArrayList<String> installtk;
    public ArrayList<String> installedtk;
}
