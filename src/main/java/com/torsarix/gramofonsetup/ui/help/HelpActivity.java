/*
 * Shows the app's help as an expandable list of questions and answers. loadHelpItems flattens the
 * loaded help sections into one list of items, and each item records its position inside its
 * section. onCreate gives that list to the adapter. If reading or parsing the help fails, the list
 * is empty.
 */
package com.torsarix.gramofonsetup.ui.help;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.help.HelpLoader;
import com.torsarix.gramofonsetup.help.HelpSection;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.ui.activities.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class HelpActivity extends BaseActivity {

    @Override
    protected int getHelpTitleRes() {
        return -1;
    }

    public List<HelpItem> loadHelpItems() {
        List<HelpItem> all;

        try {
            HelpLoader helpLoader = new HelpLoader(this);
            all = new ArrayList<>();

            for (HelpSection section : helpLoader.load().getSections()) {
                // i restarts at 0 for each section, which lets the adapter show a section header
                // only above the item with index 0; for example, sections of 2 and 3 items yield
                // indices 0, 1, 0, 1, 2.
                for (int i = 0; i < section.getItems().size(); i++) {
                    all.add(new HelpItem(i, section.getTitle(), section.getItems().get(i).getTitle(), section.getItems().get(i).getText()));
                }
            }
        } catch (IOException e) {
            // A failure is logged and the list is replaced by a new empty one, so items already
            // added are dropped and the screen shows no entries.
            LogUtils.debug(getClass(), e.getMessage(), e);
            all = new ArrayList<>();
        } catch (XmlPullParserException e) {
            LogUtils.debug(getClass(), e.getMessage(), e);
            all = new ArrayList<>();
        }
        return all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        ExpandableListView helpExpandableList = (ExpandableListView) findViewById(R.id.expandableListViewHelp);
        helpExpandableList.setAdapter(new HelpExpandableListAdapter(this, loadHelpItems()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button closes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
