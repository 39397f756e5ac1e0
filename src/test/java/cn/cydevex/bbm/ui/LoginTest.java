/*
 * Tests sign-in, account switching and the two sign-in failures under Robolectric, using the base
 * class's login, type, click and toast helpers.
 */
package cn.cydevex.bbm.ui;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void signInOpensTheTabsWithTheEnterpriseAndGreeting() {
        MainActivity main = login("zhangsan", "123456");
        assertEquals("示例科技有限公司", ((TextView) main.findViewById(R.id.tvCompany)).getText().toString());
        // The home's bottom navigation must carry five tabs.
        assertEquals(5, ((android.support.design.widget.BottomNavigationView) main.findViewById(R.id.bottomNav)).getMenu().size());
        TextView hello = (TextView) main.findViewById(R.id.tvName);
        assertTrue(hello.getText().toString(), hello.getText().toString().contains("张三"));
    }

    @Test
    public void switchingAccountOpensANewHomeInPlaceOfTheOldOne() {
        MainActivity main = login("zhangsan", "123456");
        main.findViewById(R.id.tvChange).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.username, "lisi");
        type(login, R.id.password, "123456");
        click(login, R.id.sign_in_button);
        // The sign-in reply is asynchronous, so the test waits until the login screen has started
        // something.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The home is single-task: unless the task is cleared, zhangsan's home comes back.
        assertTrue((shadowOf(login).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.username, "zhangsan");
        type(login, R.id.password, "wrong");
        click(login, R.id.sign_in_button);
        // The server's refusal comes back later, so the toast is awaited before its text is
        // checked.
        waitFor(() -> toast() != null);
        assertEquals("用户名或密码错误", toast());
        // No activity may start after a refused sign-in.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordSendsNothing() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.username, "zhangsan");
        click(login, R.id.sign_in_button);
        // The toast is read without waiting, so the empty password must be caught before any
        // request goes out.
        assertEquals("请输入密码", toast());
    }
}
