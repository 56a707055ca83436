/*
 * Builds a table of single-line text cells from a list of Row objects. fillTable puts a vertical
 * body of horizontal rows inside a ScrollView and appends it to this layout. Every cell gets the
 * same width, derived from the screen width and the first row's cell count. Cells have a fixed
 * height of 60 pixels and 1 pixel margins, so the body's background shows between them as grid
 * lines. Each fillTable call appends another table, so call reset first to replace the contents.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cybetor.models.dashboard.DashboardGraphData;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class TextTableView extends LinearLayout {

    int defaultTextColor = R.color.main_color;
    int defaultFontSize = 12;
    int defaultTextPadding = 10;
    /**
     * Read once at construction, in pixels, and used for every later fillTable call.
     */
    int screenWidth = 0;


    public TextTableView(Context context) {
        super(context);
        init(context);
    }

    public TextTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        setPadding(2, 0, 2, 2);
        // set the width of the table.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout createTableRow() {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return rowLayout;
    }

    /**
     * color must already be a resolved color value, not a resource id; width is in pixels and the
     * height is fixed at 60 pixels.
     */
    private TextView createTextView(String text, int color, int width) {
        TextView textView = new TextView(getContext());
        textView.setText(text);

        textView.setSingleLine();
        textView.setTextColor(color);

        LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(width, 60);
        params.setMargins(1, 1, 1, 1);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.color.main_color);


        return textView;
    }

    /**
     * Removes every child, including every table appended by fillTable.
     */
    public void reset() {
        removeAllViews();
    }

    public void fillTable(List<Row> rowLayouts) {
        // An empty list adds nothing. Otherwise the first row must hold at least one cell, because
        // its cell count sets the width of every column.
        if (rowLayouts.size() > 0) {

            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            LinearLayout tableBody = new LinearLayout(getContext());
            tableBody.setOrientation(LinearLayout.VERTICAL);

            tableBody.setBackgroundResource(R.color.inverse_color);
            tableBody.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // For example, a 1080 pixel screen with 4 cells gives 270, minus 3 gives 267. Four
            // cells of 267 plus 2 pixels of margin each, plus the 2 pixel side paddings, fill
            // exactly 1080. Width falls back to a quarter of the screen when the division rounds
            // down to 0.
            int width = (screenWidth / rowLayouts.get(0).cells.size());
            if (width == 0)
                width = screenWidth / 4;
            width -= 3;

            for (Row rowLayout : rowLayouts) {

                LinearLayout row = createTableRow();

                for (Cell cell : rowLayout.cells) {
                    int color = cell.textColor;

                    // textColor may be a resource id or an already resolved color value
                    try {
                        // Resources.getColor throws for a value that is not a color resource id;
                        // the catch then keeps the raw value as the color.
                        color = getContext().getResources().getColor(cell.textColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    row.addView(createTextView(cell.text, color, width));
                }
                // Rows wrap their content, so a row with fewer cells is simply shorter and is not
                // stretched.
                tableBody.addView(row, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            scrollView.addView(tableBody);
            this.addView(scrollView);
        }
    }

    private void testData() {
        List<DashboardGraphData> dataList = new ArrayList<>();

        String[] months = {"Jan", "Feb", "Mar", "April", "May", "June", "July"
                , "August", "September", "October", "Nov", "Dec"};

        for (String item : months) {
            dataList.add(new DashboardGraphData(item, "1500", "1600"));
        }

        List<Row> rowLayoutList = new ArrayList<>();
        Row firstRow = new Row();

        // Header row: an empty corner cell, two year labels and a symbol column, all using the
        // default color resource.
        firstRow.add(new Cell(""));
        firstRow.add(new Cell("2015"));
        firstRow.add(new Cell("2016"));
        firstRow.add(new Cell("\u2191\u2193"));

        rowLayoutList.add(firstRow);

        int max = dataList.size();
        for (int i = 0; i < max; i++) {
            DashboardGraphData graphData = dataList.get(i);
            Row rowLayout = new Row();

            String name = graphData.getKey();
            rowLayout.add(new Cell(name));

            double lastYear = graphData.getLastValue();
            double currentYear = graphData.getCurrentValue();

            String lastValue = String.valueOf(lastYear);
            rowLayout.add(new Cell(lastValue));

            String currentValue = String.valueOf(currentYear);
            rowLayout.add(new Cell(currentValue));

            // This color is already resolved, so in fillTable it reaches the catch and is used as
            // is.
            int color = currentYear > lastYear ? getResources().getColor(R.color.graph_green) : getResources().getColor(R.color.graph_red);

            // Relative change in percent, for example a last year of 1500 and a current year of
            // 1600 give 6.666…%. A last year of zero gives Infinity or NaN text.
            String percentStat = String.valueOf(((currentYear - lastYear) / lastYear) * 100) + "%";
            rowLayout.add(new Cell(percentStat, color));

            rowLayoutList.add(rowLayout);
        }

        fillTable(rowLayoutList);
    }

    /**
     * Holds a cell's text and a color that is either a color resource id (inverse_color by
     * default) or a resolved color value; fillTable tries it as a resource first.
     */
    public static class Cell {

        public Cell(String text) {
            this.text = text;
            this.textColor = R.color.inverse_color;
        }

        public Cell(String text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }

        int textColor;
        String text;
    }

    /**
     * Holds a row's cells in display order. Rows may differ in length, but they all use the cell
     * width taken from the first row.
     */
    public static class Row {
        List<Cell> cells = new ArrayList<>();

        public void add(Cell cell) {
            cells.add(cell);
        }
    }
}
