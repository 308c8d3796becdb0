package com.telvabex.fsw.uitls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Address;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的滚轮选择：选项单列选择，或省市区三列选择；点确定把选中的值写进 TextView
 */
public class PickerPopupWindow {
    private final Context context;

    private PickerPopupWindow(Context context) {
        this.context = context;
    }

    public static PickerPopupWindow getInstance(Context context) {
        // Each call builds a new helper; nothing is shared between calls.
        return new PickerPopupWindow(context);
    }

    /**
     * 从 items 里选一项写进 textView；没有选项（如行业还没查到）时不弹出
     */
    public void buildPickerWindow(View parent, final String[] items, final TextView textView) {
        if (items == null || items.length == 0) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.popup_picker, null);
        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.pickerFirst);
        fill(picker, items);
        final PopupWindow popupWindow = show(parent, view);
        view.findViewById(R.id.pickerConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker value is an index into items, because fill sets the range to
                // 0..length-1.
                textView.setText(items[picker.getValue()]);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 选省、市、区：分别存进 Address，textView 显示三者连写
     */
    public void buildCityWindow(View parent, final TextView textView) {
        final List<String> provinces = new ArrayList<>();
        final List<String[]> cities = new ArrayList<>();
        final List<String[][]> areas = new ArrayList<>();
        // The three lists run in parallel: index p of each is one province, and cities.get(p)[c]
        // names the city whose areas are areas.get(p)[c].
        readCities(provinces, cities, areas);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_picker, null);
        final NumberPicker provincePicker = (NumberPicker) view.findViewById(R.id.pickerFirst);
        final NumberPicker cityPicker = (NumberPicker) view.findViewById(R.id.pickerSecond);
        final NumberPicker areaPicker = (NumberPicker) view.findViewById(R.id.pickerThird);
        cityPicker.setVisibility(View.VISIBLE);
        areaPicker.setVisibility(View.VISIBLE);
        fill(provincePicker, provinces.toArray(new String[0]));
        // The window opens on the first province and its first city, so the file needs at least
        // one province line.
        fill(cityPicker, cities.get(0));
        fill(areaPicker, areas.get(0)[0]);
        // 换省时市、区回到第一项，换市时区回到第一项
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityPicker, cities.get(newVal));
                fill(areaPicker, areas.get(newVal)[0]);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The area list comes from the current province's row, indexed by the new city.
                fill(areaPicker, areas.get(provincePicker.getValue())[newVal]);
            }
        });

        final PopupWindow popupWindow = show(parent, view);
        view.findViewById(R.id.pickerConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = provincePicker.getValue();
                int c = cityPicker.getValue();
                // The result goes into the static fields of Address, which are shared app-wide,
                // before the text is shown.
                Address.province = provinces.get(p);
                Address.city = cities.get(p)[c];
                Address.area = areas.get(p)[c][areaPicker.getValue()];
                textView.setText(Address.province + Address.city + Address.area);
                popupWindow.dismiss();
            }
        });
    }

    private PopupWindow show(View parent, View view) {
        // Focusable, so the window takes key input, including back.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that outside touches can close the window on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.pickerCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    private static void fill(NumberPicker picker, String[] values) {
        // Displayed values are cleared before the range changes. For example, going from 2 cities
        // to 5 would otherwise call setMaxValue(4) while the old 2-entry array is still set.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // values must hold at least one entry, so that the max is not -1.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Always back to the first entry, which the change listeners rely on to reset the lower
        // columns.
        picker.setValue(0);
    }

    /**
     * res/raw/picker_city.txt：一行一省，"省|市:区,区|市:区,区"。
     * 这份数据只是简短的样本（各省一两个市、几个区，浙江全部地级市），不是完整的行政区划
     */
    private void readCities(List<String> provinces, List<String[]> cities, List<String[][]> areas) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.picker_city), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped, and lines are trimmed before splitting.
                if (line.trim().length() == 0) {
                    continue;
                }
                // "A|B:x,y|C:z" gives province A, cities [B, C] and areas [[x, y], [z]].
                String[] parts = line.trim().split("\\|");
                String[] cityNames = new String[parts.length - 1];
                String[][] areaNames = new String[parts.length - 1][];
                for (int i = 1; i < parts.length; i++) {
                    String[] city = parts[i].split(":");
                    cityNames[i - 1] = city[0];
                    // Every city part needs a ':' followed by its areas, or city[1] does not
                    // exist.
                    areaNames[i - 1] = city[1].split(",");
                }
                provinces.add(parts[0]);
                cities.add(cityNames);
                areas.add(areaNames);
            }
            reader.close();
        } catch (IOException e) {
            // On a read error the lists keep whatever lines were already read.
            e.printStackTrace();
        }
    }
}
