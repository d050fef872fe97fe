/*
 * Lists saved tester names, with an extra last row for typing a new one, inside a report dialog
 * with confirm and back buttons. Each onStart reloads the names from ShopInfoManager into testers.
 * The adapter and the add, delete, item-click and text-watcher helpers all read and change that
 * list through the dialog's package-private fields. Choosing a name stores it as the current
 * tester. Choosing a name or pressing either button closes the dialog, clears needSendAdas and,
 * when reportHost is set, calls its showInputReportDialog with 1.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.ReportDialogHelper;
import com.renvenix.x431pro.activity.setting.manager.ShopInfoManager;

import java.util.List;

/**
 * 检测人员选择列表
 */
public final class TesterInfoDialog extends ReportDialog {
	Context context;
	/**
	 * Source of the tester list and the selected tester name; the helpers save through it after
	 * every change.
	 */
	ShopInfoManager testerStorage;
	/**
	 * Loaded in onStart and changed in place by the add and delete listeners, which save it back;
	 * the adapter treats null as an empty list.
	 */
	List<String> testers;
	private View contentView;
	private ListView testerList;
	private TesterAdapter adapter;
	/**
	 * When set, it is called after the dialog closes so the report input dialog can be shown
	 * again.
	 */
	public ReportDialogHelper.ReportDialogCallback reportHost = null;
	public boolean reportOnConfirm = false;

	public TesterInfoDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.setTitle(R.string.add);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_input_tester_info, null);
		testerStorage = new ShopInfoManager(context);
		button1.setVisibility(View.VISIBLE);
		button2.setVisibility(View.VISIBLE);
		button2.setText(R.string.back);
		button1.setText(R.string.common_confirm);
		applyButtonBackground(2);
	}

	@Override
	public View createContentView() {
		return contentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons behave the same: neither stores a selection, they only close the dialog and
		// hand back to reportHost.
		case R.id.button1:
		case R.id.button2:
			needSendAdas = false;
			dismiss();
			if (reportHost != null) {
				reportHost.showInputReportDialog(1);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Building the adapter here, rather than in the constructor, rereads the stored list each
		// time the dialog starts.
		testerList = (ListView) contentView.findViewById(R.id.list_tester);
		testers = testerStorage.getTesterList();
		adapter = new TesterAdapter();
		testerList.setAdapter(adapter);
		testerList.setOnItemClickListener(new TesterItemClickListener(this));
		adjustSize();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Shows one row per name followed by one entry row. Positions below testers.size() are names
	 * (type 0), and the last position is the entry row (type 1). With three names getCount returns
	 * 4, and position 3 is the entry row.
	 */
	final class TesterAdapter extends BaseAdapter {
		// enclosing dialog, used by the listeners of the list items
		final TesterInfoDialog outer = TesterInfoDialog.this;

		final class TesterViewHolder {
			TextView normalText;
			LinearLayout addLayout;
			EditText addEdit;
			TextView addTitle;
			LinearLayout valueLayout;
			ImageView deleteIcon;
		}

		@Override
		public int getCount() {
			// With no list, only the entry row is shown.
			if (testers == null) {
				return 1;
			}

			return testers.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Null for the entry row and whenever there is no list, since that row holds no name.
			if (testers == null) {
				return null;
			}

			if (position < testers.size()) {
				return testers.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public int getItemViewType(int position) {
			// An empty list gives type 1 for position 0, matching getCount's single entry row.
			if (testers == null || testers.isEmpty()) {
				return 1;
			} else if (position < testers.size()) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and the passed convertView is replaced, so
			// each row gets its own holder and listeners.
			TesterViewHolder holder = new TesterViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tester_normal, null);
			holder.normalText = (TextView) convertView
					.findViewById(R.id.tv_tester_normal);
			holder.addLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_tester_add);
			holder.addEdit = (EditText) convertView
					.findViewById(R.id.et_tester_add);
			holder.addTitle = (TextView) convertView
					.findViewById(R.id.tv_tester_add);
			holder.valueLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_tester_value);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
			if (getItemViewType(position) == 0) {
				holder.addLayout.setVisibility(View.GONE);
				holder.valueLayout.setVisibility(View.VISIBLE);
				holder.normalText.setText(testers.get(position));
			} else {
				holder.valueLayout.setVisibility(View.GONE);
				holder.addLayout.setVisibility(View.VISIBLE);

				// Focus moves to the entry field each time the entry row is built.
				holder.addEdit.requestFocus();
			}
			// Both listeners are attached to every row regardless of type; the delete listener
			// captures this row's position for removal.
			holder.addTitle.setOnClickListener(new AddTesterClickListener(this,
					holder));
			holder.deleteIcon
					.setOnClickListener(new DeleteTesterClickListener(this,
							position));
			// The tag marks a field that already has the filtering watcher, so at most one watcher
			// is added per field.
			if (holder.addEdit.getTag() == null) {
				holder.addEdit.setTag("true");
				holder.addEdit
						.addTextChangedListener(new TesterTextWatcher(this, holder));
			}
			return convertView;
		}
	}

}
