/*
 * Builds an AlertDialog whose only content is a single-choice ListView over the given strings,
 * with the row at index checked preselected; a tap passes the row index to the IPop callback, then
 * dismisses.
 */
package ns;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.supo.applock.Iterface.IPop;

/**
 * A single-choice list: a choice calls onSelect with its index and closes the dialog.
 */
public class QuestionDialog extends AlertDialog {

    public QuestionDialog(Context context, String[] items, final IPop pop, int checked) {
        super(context);
        ListView list = new ListView(context);
        // The list gets android.R.id.list so code holding the dialog can find it by that id.
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(checked, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onSelect runs before dismiss, inside the click.
                pop.onSelect(position);
                dismiss();
            }
        });
        setView(list);
    }
}
