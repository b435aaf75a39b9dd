/*
 * Click handler for Tangram cells that turns a tap into navigation. The super call runs first. The
 * cell's stringType is then mapped to an internal jump code, and a second switch acts on that
 * code. Depending on the code, it switches the main screen's tab, opens a list activity chosen by
 * moduleType, or parses a JSON param into a bean and opens a column or subject page. The activity
 * passed to the constructor is kept and cast to NewMainActivity for tab switches, so those paths
 * need it to be that type.
 */
package com.eltevik.ddfm.recomend;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.LiveListActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.RadioHostActivity;
import com.eltevik.ddfm.activities.subject.SubjectDetailActivity;
import com.eltevik.ddfm.activities.subject.SubjectListActivity;
import com.eltevik.ddfm.activities.subject.SubjectListNewActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulActivity;
import com.eltevik.ddfm.bean.ColumnRecommendBean;
import com.eltevik.ddfm.bean.ProjectBean;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

public class SampleClickSupport extends SimpleClickSupport {
    public FragmentActivity mFragmentActivity;

    public SampleClickSupport(FragmentActivity activity) {
        mFragmentActivity = activity;
    }

    @Override
    public void defaultClick(View targetView, BaseCell cell, int eventType) {
        super.defaultClick(targetView, cell, eventType);

        // The value stays -1 for any stringType not listed, and no case in the second switch
        // matches -1, so such taps get only the default handling.
        int jumpType = -1;
        switch (cell.stringType) {

            case "news":
                jumpType = 0;
                break;

            case "Header":
                jumpType = 1;
                break;

            case "ColumnRecommend":
                jumpType = 2;
                break;

            case "HotThematic":
                jumpType = 3;
                break;

            case "NewHotThematic":
                jumpType = 4;

                break;

            case "LivingActivity":
                jumpType = 5;

                break;


        }

        switch (jumpType) {

            case 0:
                ((NewMainActivity) mFragmentActivity).setCurrentItem(NewModuleEnum.NEWS);

                break;
            case 1:
                // Header cells carry moduleType; 100 and 101 both switch to the radio tab, and a
                // value with no case does nothing.
                int moduleType = cell.optIntParam("moduleType");

                switch (moduleType) {
                    case 100:
                    case 101:
                        ((NewMainActivity) mFragmentActivity).setCurrentItem(NewModuleEnum.RADIO);
                        break;
                    case 103:
                        RadioHostActivity.open();
                        break;

                    case 104://精彩栏目
                        WonderfulActivity.open();
                        break;

                    case 105:
                        SubjectListActivity.open();
                        break;

                    case 106:
                        LiveListActivity.open();
                        break;

                    case 109:
                        SubjectListNewActivity.open();
                        break;
                }

                break;

            case 2:
                // Column cells carry their data under LiveData, which is parsed as a
                // ColumnRecommendBean; its column id is opened together with the fixed string
                // "community".
                String liveDataStr = cell.optStringParam("LiveData");

                ColumnRecommendBean liveDataBean = JSON.parseObject(liveDataStr, ColumnRecommendBean.class);

                String id = liveDataBean.getFColumnId();
                ColumnActivity.open(id,"community");
                break;

            case 3:
            // HotThematic and NewHotThematic share one path, and both read HotThematicData as a
            // ProjectBean.
            case 4:

                String hotThematicObj = cell.optStringParam("HotThematicData");

                ProjectBean bean = JSON.parseObject(hotThematicObj, ProjectBean.class);
                // Object type 20 is routed by id alone. Every other type opens the subject detail,
                // with the FOBJ title, or null when there is no FOBJ.
                if (bean.getFObjType() == 20) {
                    TypeJumpUtil.jumpTypeUseID(bean.getFObjId(),bean.getFObjType());
                } else {
                    SubjectDetailActivity.open(bean.getFObjId(), bean.getFObjPic(), bean.getFObjName(), bean.getFOBJ() == null ? null : bean.getFOBJ().getFTitle());
                }
                break;

        }

    }
}
