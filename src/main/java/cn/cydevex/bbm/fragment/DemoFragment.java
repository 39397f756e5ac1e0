/*
 * Shows one text value in a title view. The factory stores the string in the fragment's arguments,
 * and onCreateView binds the view, reads the string back and displays it; onDestroyView then
 * releases the binding.
 */
package cn.cydevex.bbm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;

/**
 * 演示用Fagment
 */
public class DemoFragment extends Fragment {
    @BindView(R.id.title)
    TextView title;
    Unbinder unbinder;
    String value="";
    public static DemoFragment getInstance(String param) {
        DemoFragment f = new DemoFragment();
        Bundle args = new Bundle();
        // The arguments bundle survives the system recreating the fragment, while the value field
        // set below does not, which is why onCreateView prefers the bundle copy.
        args.putString("value", param);
        f.setArguments(args);
        f.value=param;
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_demo,container,false);
        unbinder= ButterKnife.bind(this,view);
        if (getArguments() != null) {
            // A missing key gives an empty string, so the title shows blank rather than null.
            value = getArguments().getString("value", "");
        }
        title.setText(value);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       // Unbinding after the view is destroyed stops the title field from referencing the old
       // view.
       unbinder.unbind();
    }
}
