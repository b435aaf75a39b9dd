/* Stand-in for the ICBC JFT payment SDK's AlbumWebActivity (not served by any registry here): only the members this app calls.
   Shows the page at the "url" extra in a platform WebView. */
package com.icbc.ndf.jft;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class AlbumWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        String url = getIntent().getStringExtra("url");
        if (url != null) web.loadUrl(url);
    }
}
