/*
 * Plain screen that only shows the activity_vehicle_record layout; it holds no state and makes no
 * requests.
 */
package cn.cydevex.bbm.ui.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.cydevex.bbm.R;

public class VehicleRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_record);
    }
}
