/*
 * Registers the route "/main/person" as a screen that is StandardMainActivity in every way except
 * its starting tab, which getStartTab sets to rb_main_person.
 */
package com.pelvatix.supplychain.mendianbao.app.personal;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity;

/**
 * The personal centre reached by route "/main/person" (store name or shop icon of the scene home):
 * the standard main screen opened on its 我的 tab, which PersonFragment needs as its host.
 */
@Route(path = "/main/person")
@PageName("我的")
public class PersonActivity extends StandardMainActivity {

    @Override
    protected int getStartTab() {
        return R.id.rb_main_person;
    }
}
