/*
 * Shows a tabbed list of circles: a toolbar with an add action on top, and a ViewPager whose pages
 * come from a tag list fetched through ApiService. initData requests the tags and prepends a fixed
 * first tab. iniTab then builds one CirclelistFragment per tag, hands the pages and tags to the
 * inner ViewPagerAdapter, and links the SlidingTabLayout to the pager. Because page creation and
 * tab titles use the same list, tab i always labels page i. ButterKnife binds the views in
 * onCreateView and unbinds them in onDestroyView.
 */
package cn.cydevex.bbm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.circle.CircleTagBean;
import cn.cydevex.bbm.fragment.circle.CirclelistFragment;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.ui.circle.CreateCircleActivity;
import cn.cydevex.bbm.util.LayoutUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CircleIndexFragment extends BaseLazyFragment implements Toolbar.OnMenuItemClickListener {
    Unbinder unbinder;
    @BindView(R.id.tl_tabs)
    SlidingTabLayout tlTabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Context context;
    /**
     * Tags in tab order, set only when the tag request succeeds; index 0 is always the fixed
     * leading tab.
     */
    List<CircleTagBean.DataBean.ItemsBean> slistBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_index, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        return view;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        initToolbar();
    }

    @Override
    protected void initData() {
        RxHttpUtils.createApi(ApiService.class).getCircleTagBean("","timeWall")
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<CircleTagBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CircleTagBean result) {
                        // The list is rebuilt on every success and starts with a fixed tab named
                        // 全部 whose id is empty, so even a null or empty response yields exactly
                        // one page.
                        slistBeans = new ArrayList<>();
                        CircleTagBean.DataBean.ItemsBean itemsBean = new CircleTagBean.DataBean.ItemsBean();
                        itemsBean.setId("");
                        itemsBean.setName("全部");
                        slistBeans.add(itemsBean);
                        if (result!=null&&result.getData()!=null&&result.getData().getItems()!=null&&result.getData().getItems().size()>0){
                            slistBeans.addAll(result.getData().getItems());
                        }
                        // ButterKnife's unbind nulls the bound views, so a response that arrives
                        // after onDestroyView stops here instead of touching a destroyed view.
                        if (viewPager == null) {
                            return;
                        }
                        iniTab(slistBeans);
                    }
                });

    }
    /**
     * Pages are created from the same list that supplies the titles, in the same order; for
     * example, three server tags give four pages with the fixed tab first.
     */
    private void iniTab(List<CircleTagBean.DataBean.ItemsBean> slistBeans) {

        List<Fragment> fragments = new ArrayList<>();

        for (CircleTagBean.DataBean.ItemsBean mTab : slistBeans) {
            CirclelistFragment circlelistFragment = CirclelistFragment.newInstance(mTab.getName(), mTab.getId());
            fragments.add(circlelistFragment);
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), slistBeans, fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps every page except the current one alive, so switching tabs does not recreate
        // CirclelistFragment instances; with only the fixed tab the value is 0, which ViewPager
        // raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Must come after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter count and page titles at this point.
        tlTabs.setViewPager(viewPager);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initToolbar() {
        toolbar.setTitle("时光阁");
        toolbar.inflateMenu(R.menu.menu_add);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_index;
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Only the add item reacts, by opening CreateCircleActivity; returning false reports the click
     * as not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.add) {
            intent2Activity(CreateCircleActivity.class);
        }
        return false;
    }

    /**
     * Pairs fragments and tag names by index; getCount comes from the fragment list, so both lists
     * must keep the same length and order.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<CircleTagBean.DataBean.ItemsBean> mTitleList;
        private List<Fragment> mFragmentList;

        public ViewPagerAdapter(FragmentManager fm, List<CircleTagBean.DataBean.ItemsBean> titleList, List<Fragment> fragmentList) {
            super(fm);
            mTitleList = titleList;
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position).getName();
        }
    }
}
