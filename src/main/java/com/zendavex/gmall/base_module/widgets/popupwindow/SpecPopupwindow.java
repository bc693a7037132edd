/*
 * Shows a two-level product specification picker in a popup window: setSpecData fills the
 * first-level tags and builds the second-level tags from the chosen entry's list, while the
 * summary, price and thumbnail follow the current choice. Tag clicks run selectSpecLevel1 or
 * selectSpecLevel2, which refresh those views and report both positions through onSepcSelected. A
 * first-level entry whose list holds a single child named 规格 has no real second level, so the
 * second row is hidden and OK reports that child's detail directly; otherwise OK requires a
 * second-level choice.
 */
package com.zendavex.gmall.base_module.widgets.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.R;
import com.zendavex.gmall.base_module.bean.SpecBean;
import com.zendavex.gmall.base_module.bean.SpecLevel1;
import com.zendavex.gmall.base_module.bean.SpecLevel2;
import com.zendavex.gmall.base_module.sharesdk.ui.BasePopupWindow;
import com.zendavex.gmall.base_module.widgets.statebutton.StateButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SpecPopupwindow extends BasePopupWindow {

    private FrameLayout flClose;
    private TagFlowLayout spec1Tags;
    private TagFlowLayout spec2Tags;
    private ScrollView specLayout;

    private View contentView; //填充整个布局
    private StateButton btOk;

    private List<SpecLevel1> specLevel1Data;
    private List<SpecLevel2> specLevel2Data;

    //规格标题
    private TextView spec1Label;
    private TextView spec2Label;

    //规格选择
    private PopupTagSpec1Adapter spec1Adapter;
    private PopupTagSpec2Adapter spec2Adapter;
    private TextView tvNoSpec;
    private TextView tvSpec;
    private TextView tvPrice;
    private ImageView ivlogo;
    private SpecPopupwindowListener listener;

    /**
     * Inflates pop_spec before initView so the view lookups have a root, and wires listeners
     * before the content view is attached; the window spans full width, wraps its height and takes
     * focus.
     */
    public SpecPopupwindow(Activity context, SpecPopupwindowListener listener) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_spec, null);
        this.listener = listener;
        initView();
        initListener();
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    private void initListener() {
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null adapter means setSpecData never received data, and a negative position
                // means no first-level tag is chosen; both stop with a toast.
                if (spec1Adapter == null || spec1Adapter.getSelectPostion() < 0) {
                    Toast.makeText(getContext(), "请选择规格属性", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same single-child 规格 test as linkAgeSpec2; for such entries spec2Adapter may
                // never have been built, so the detail comes from the first-level selection.
                if (spec1Adapter.getSelectItem().getList().size() == 1 &&
                        "规格".equals(spec1Adapter.getSelectItem().getList().get(0).getName())) {
                    listener.onSpecOkBtnClick(spec1Adapter.getSelectItem().getList().get(0).getDetail());
                } else {
                    if (spec2Adapter.getSelectPostion() < 0) {
                        Toast.makeText(getContext(), "请选择规格属性", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    listener.onSpecOkBtnClick(spec2Adapter.getSelectItem().getDetail());
                }
            }
        });
        spec1Tags.setOnTagClickListener(new TagFlowLayout.b_2() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The views and callback are refreshed before the adapter marks the tag, so
                // linkAgeSpec2 has already rebuilt the second row by then.
                selectSpecLevel1(position);
                spec1Adapter.selectItem(position);
                return true;
            }
        });
        spec2Tags.setOnTagClickListener(new TagFlowLayout.b_2() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectSpecLevel2(position);
                spec2Adapter.selectItem(position);
                return true;
            }
        });
    }

    private void initView() {
        ivlogo = (ImageView) contentView.findViewById(R.id.ivPic);
        tvPrice = (TextView) contentView.findViewById(R.id.tvPrice);
        tvSpec = (TextView) contentView.findViewById(R.id.tvSpec);
        flClose = (FrameLayout) contentView.findViewById(R.id.flClose);
        spec1Tags = (TagFlowLayout) contentView.findViewById(R.id.spec1Tag);
        spec2Tags = (TagFlowLayout) contentView.findViewById(R.id.spec2Tag);

        spec1Label = (TextView) contentView.findViewById(R.id.spec1Label);
        spec2Label = (TextView) contentView.findViewById(R.id.spec2Label);
        specLayout = (ScrollView) contentView.findViewById(R.id.specLayout);

        btOk = (StateButton) contentView.findViewById(R.id.btOk);
        tvNoSpec = (TextView) contentView.findViewById(R.id.tvNoSpec);
    }

    /**
     * Rebuilds the second row for the given entry and stores its list in specLevel2Data, which
     * selectSpecLevel2 indexes by tag position. A negative spec2SelectPositon builds the adapter
     * with no preset choice; any other value is passed as the preset.
     */
    private void linkAgeSpec2(SpecLevel1 specLevel1, int spec2SelectPositon) {
        specLevel2Data = specLevel1.getList();
        // A lone child named 规格 marks an entry without a second level; the first label then reads
        // 规格 and the second row is hidden, with any earlier spec2Adapter left in place.
        if (specLevel1.getList().size() == 1 && "规格".equals(specLevel1.getList().get(0).getName())) {
            spec2Label.setVisibility(View.GONE);
            spec2Tags.setVisibility(View.GONE);
            spec1Label.setText("规格");
        } else {
            spec1Label.setText("规格一");
            spec2Label.setVisibility(View.VISIBLE);
            spec2Tags.setVisibility(View.VISIBLE);
            if (spec2SelectPositon < 0) {
                spec2Adapter = new PopupTagSpec2Adapter(specLevel1.getList());
            } else {
                spec2Adapter = new PopupTagSpec2Adapter(specLevel1.getList(), spec2SelectPositon);
            }
            spec2Tags.setAdapter(spec2Adapter);
        }
        // The thumbnail always shows the first child's image; the list must be non-empty or get(0)
        // throws.
        loadSmallImg(specLevel2Data.get(0).getDetail().getSmall_img());

    }

    /**
     * The default_square drawable shows while the image loads and when loading fails.
     */
    private void loadSmallImg(String url) {
        RequestOptions opt = new RequestOptions();
        opt.placeholder(R.drawable.default_square).error(R.drawable.default_square);
        Glide.with(getContext()).load(url).apply(opt).into(ivlogo);
    }

    /**
     * Switching the first level resets the second to its first child: linkAgeSpec2 gets preset 0,
     * the price comes from child 0 and the listener gets (position, 0). Tapping an entry whose
     * first child is named Red shows name/Red; a 规格 child shows the entry name only.
     */
    private void selectSpecLevel1(int position) {
        SpecLevel1 specLevel1 = specLevel1Data.get(position);
        String spec2Name = specLevel1.getList().get(0).getName();
        linkAgeSpec2(specLevel1, 0);
        tvPrice.setText("¥ " + specLevel1.getList().get(0).getDetail().getPrice());
        if (!"规格".equals(spec2Name)) {
            tvSpec.setText(specLevel1.getName() + "/" + spec2Name);
        } else {
            tvSpec.setText(specLevel1.getName());
        }
        listener.onSepcSelected(position, 0);
    }

    private void selectSpecLevel2(int position) {
        SpecLevel2 spec2 = specLevel2Data.get(position);
        loadSmallImg(spec2.getDetail().getSmall_img());
        tvPrice.setText("¥ " + spec2.getDetail().getPrice());
        // If no first-level tag is marked yet, tag 0 is marked so the summary and callback have a
        // first-level position.
        if (spec1Adapter.getSelectPostion() < 0) {
            spec1Adapter.selectItem(0);
        }
        tvSpec.setText(spec1Adapter.getSelectItem().getName() + spec2.getName());
        listener.onSepcSelected(spec1Adapter.getSelectPostion(), position);
    }

    /**
     * Null or empty data shows the no-spec message and hides the picker, leaving earlier adapters
     * untouched. A negative spec1Position starts from entry 0 for the summary and second row,
     * while the first-level adapter still gets the raw position.
     */
    public void setSpecData(List<SpecLevel1> specLevel1Data, int spec1Position, int spec2Potion) {
        if (specLevel1Data == null || specLevel1Data.size() == 0) {
            tvNoSpec.setVisibility(View.VISIBLE);
            specLayout.setVisibility(View.GONE);
            return;
        }
        this.specLevel1Data = specLevel1Data;
        tvNoSpec.setVisibility(View.GONE);
        specLayout.setVisibility(View.VISIBLE);
        SpecLevel1 specLevel1;
        if (spec1Position < 0) {
            specLevel1 = specLevel1Data.get(0);
        } else {
            specLevel1 = specLevel1Data.get(spec1Position);
        }
        // Only 1..size-1 is kept for price and summary: with three children, -1, 0 or 5 give 0,
        // while 2 stays 2.
        int spec2Index = spec2Potion > 0 && spec2Potion < specLevel1.getList().size() ? spec2Potion : 0;
        if (!"规格".equals(specLevel1.getList().get(0).getName())) {
            tvSpec.setText(specLevel1.getName() + specLevel1.getList().get(spec2Index).getName());
        } else {
            tvSpec.setText(specLevel1.getName());
        }

        tvPrice.setText("¥ " + specLevel1.getList().get(spec2Index).getDetail().getPrice());

        spec1Adapter = new PopupTagSpec1Adapter(specLevel1Data, spec1Position);
        spec1Tags.setAdapter(spec1Adapter);

        // Gets the unclamped spec2Potion, so a negative value leaves the second row without a
        // preset choice.
        linkAgeSpec2(specLevel1, spec2Potion);
    }

    /**
     * onSpecOkBtnClick receives the SpecBean detail of the confirmed choice; onSepcSelected
     * receives both positions after each tag tap.
     */
    public interface SpecPopupwindowListener {
        void onSpecOkBtnClick(SpecBean specBean);

        void onSepcSelected(int spec1Position, int spec2Position);
    }
}
