/*
 * Checks in from the home tab's GPS button as wangwu, waits until the location line shows a
 * longitude, and saves with a distinct remark. It expects a success toast and the screen to
 * finish, then opens the location list on its own and waits for that remark to show there.
 */
package cn.cydevex.bbm.ui;

import android.widget.TextView;

import org.junit.Test;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.ui.common.LocationListActivity;
import cn.cydevex.bbm.ui.mine.SignLocationActivity;

import static org.junit.Assert.assertTrue;

public class SignLocationTest extends AppTestBase {

    @Test
    public void checkInFromTheHomeTabIsListedInMyPlaces() {
        MainActivity main = login("wangwu", "123456");
        click(main, R.id.tvGps);
        final SignLocationActivity sign = next(main, SignLocationActivity.class);
        waitFor(() -> ((TextView) sign.findViewById(R.id.tvLocation)).getText().toString().startsWith("经度"));
        String remark = fresh("拜访新星机械厂");
        type(sign, R.id.etRemark, remark);
        click(sign, R.id.btnSave);
        waitForToast("签到成功");
        assertTrue(sign.isFinishing());

        final LocationListActivity list = start(LocationListActivity.class, null);
        waitFor(() -> texts(list.findViewById(R.id.recycleview)).toString().contains(remark));
    }
}
