package ru.calritor.Penalties2014;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.util.Arrays;

public class MainActivity extends Activity {
	
	/**
	 * The order of these entries is load-bearing. ViewActivity picks asset file tN.html by the
	 * entry index, so entry 0 opens t0.html, entry 8 opens t8.html. Reordering or inserting
	 * entries shifts every mapping.
	 */
	private String[] lv_arr = { 
			"Эксплуатация ТС, номерные знаки, регистрация ТС",
			"Техническое состояние ТС, спецсигналы",
			"Управление ТС: ремни безопасности, состояние опьянения",
			"Скоростной режим",
			"Движение ТС, расположение на проезжей части, непредоставление преимущества, остановка и стоянка",
			"Перевозка людей и грузов, буксировка, учебная езда",
			"Причинение вреда здоровью",
			"Невыполнение требований сотрудников милиции, обязанностей при ДТП",
			"Прочие нарушения"};
	
	private ListView lv1;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        lv1 = findViewById(R.id.lister);
        
        // Связываем наш список с источником данных (массивом) посредством адаптера
        lv1.setAdapter(new ArrayAdapter <String> (this,android.R.layout.simple_list_item_1,lv_arr));
        
		//Включаем фильтрацию списка
        lv1.setTextFilterEnabled(true);
        
        // Clicks pass the tapped entry's index in lv_arr to ViewActivity, which treats it as the
        // section index. A filtered list's adapter position is not that index.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View v, int position,long id) 
        	{
        		position = Arrays.asList(lv_arr).indexOf(parent.getItemAtPosition(position));
        		// Title carries the position as text, e.g. position 3 gives "3". It is not the
        		// section name.
        		String positionText = Integer.toString(position);
        		
        		Intent intent = new Intent();
                intent.setClass(MainActivity.this, ViewActivity.class);
                // The keys "Title" and "Position" must match the ones ViewActivity reads.
                intent.putExtra("Title", positionText);
                intent.putExtra("Position", position);
                // start/open new Activity for display content
                startActivity(intent);

        	}
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    		// The menu_settings item opens the About dialog rather than a settings screen.
    		case R.id.menu_settings:
    			createDialog();
    			return true;
    		default:
    			return super.onOptionsItemSelected(item);
    	}
    }
    
    /**
     * This duplicates ViewActivity.createDialog, so changes to the About text must be made in both
     * places.
     */
    private void createDialog() {
    	// The version comes from the string resource versionApp, not from the package manifest.
    	String ver = getResources().getString(R.string.versionApp);
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("About")
		        .setMessage(Html.fromHtml("<p>Version " + ver + "<br/>Developed by Alex Sample<br/><a href=\"http://www.app-site.example\">www.app-site.example</a></p>"))
		        .setNegativeButton("\u041e\u041a", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                // The only button just closes the dialog.
		                dialog.cancel();
		           }
		        });
		AlertDialog alert = builder.create();
		alert.show();    	
    }
}
