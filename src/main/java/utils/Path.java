/*
 * Reads the service URL and the page size from string resources through the application instance;
 * QueryXmll posts every request to get_Path().
 */
package utils;

import com.mirevo.shengyang.suishoupai.R;

import image.ExampleApplication;

/**
 * 服务地址: the endpoint and page size come from res/values/config.xml.
 */
public class Path {

    public static String get_Path() {
        return ExampleApplication.getInstance().getString(R.string.service_url);
    }

    public static String get__pageSize1() {
        return ExampleApplication.getInstance().getString(R.string.page_size);
    }
}
