/*
 * Shows one section of the penalty list as a bundled HTML page in a WebView, chosen by the integer
 * "Position" extra that MainActivity sends from its list index, with an inline error page for any
 * unknown index. The options menu reuses MainActivity's menu, and its only handled item opens an
 * About dialog built from the versionApp string.
 */
package ru.calritor.Penalties2014;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

public class ViewActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        
        // The launching intent must carry extras; the section comes from "Position", not from
        // "Title".
        Bundle extras = getIntent().getExtras();
    	extras.getString("Title");
        // Bundle.getInt returns 0 when the key is absent, so a missing Position opens t0.html.
        int pos = extras.getInt("Position");
        
        WebView webView = findViewById(R.id.webView1);
        // Used to decode asset pages that declare no charset of their own.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Indices 0 to 8 map one-to-one onto asset files, e.g. pos 4 loads t4.html, matching
        // lv_arr's order in MainActivity.
        if (pos==0) {
        	webView.loadUrl("file:///android_asset/t0.html");
        } else if (pos==1) {
        	webView.loadUrl("file:///android_asset/t1.html");
        } else if (pos==2) {
        	webView.loadUrl("file:///android_asset/t2.html");
        } else if (pos==3) {
        	webView.loadUrl("file:///android_asset/t3.html");
        } else if (pos==4) {
        	webView.loadUrl("file:///android_asset/t4.html");
        } else if (pos==5) {
        	webView.loadUrl("file:///android_asset/t5.html");
        } else if (pos==6) {
        	webView.loadUrl("file:///android_asset/t6.html");
        } else if (pos==7) {
        	webView.loadUrl("file:///android_asset/t7.html");
        } else if (pos==8) {
        	webView.loadUrl("file:///android_asset/t8.html");
        } else {
        	// Reached for any other value, such as -1 when MainActivity's indexOf finds no match,
        	// or 9.
        	String htmlText = "<html><body><h1>Error</h1><p>Данные не найдены...</p></body></html>";
            webView.loadDataWithBaseURL(null, htmlText , "text/html", "UTF-8", "about:blank");
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    		// This item opens About rather than a settings screen.
    		case R.id.menu_settings:
    			createDialog();
    			return true;
    		default:
    			return super.onOptionsItemSelected(item);
    	}
    }
    
    private void createDialog() {
    	String ver = getResources().getString(R.string.versionApp);
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("About")
		        .setMessage(Html.fromHtml("<p>Version " + ver + "<br/>Developed by Alex Sample<br/><a href=\"http://www.app-site.example\">www.app-site.example</a></p>"))
		        .setNegativeButton("\u041e\u041a", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                // Cancelling just closes the dialog; nothing else reacts.
		                dialog.cancel();
		           }
		        });
		AlertDialog alert = builder.create();
		alert.show();    	
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
    
}
