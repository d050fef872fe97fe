/*
 * Immutable help entry that crosses screens as a Parcelable. writeToParcel writes the four
 * strings, and CREATOR rebuilds the object through the Parcel constructor. Both sides must keep
 * the same field order: title, item, itemRef, iconName.
 */
package com.renvenix.x431pro.activity.help;

import android.os.Parcel;
import android.os.Parcelable;

/** One help entry: its module title, its item text, the file or answer it refers to and the module icon. */
public class HelpFileInfo implements Parcelable {
	private String title;
	private String item;
	private String itemRef;
	private String iconName;

	public HelpFileInfo(String title, String item, String itemRef, String iconName) {
		this.title = title;
		this.item = item;
		this.itemRef = itemRef;
		this.iconName = iconName;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A new field has to go in at
	 * the same position in both methods, or every later value lands in the wrong field.
	 */
	protected HelpFileInfo(Parcel in) {
		title = in.readString();
		item = in.readString();
		itemRef = in.readString();
		iconName = in.readString();
	}

	public String getTitle() {
		return title;
	}

	public String getItem() {
		return item;
	}

	public String getItemRef() {
		return itemRef;
	}

	public String getIconName() {
		return iconName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(item);
		dest.writeString(itemRef);
		dest.writeString(iconName);
	}

	/**
	 * Used by the platform to rebuild entries from a Parcel. newArray only allocates an empty
	 * array of the requested size.
	 */
	public static final Creator<HelpFileInfo> CREATOR = new Creator<HelpFileInfo>() {
		@Override
		public HelpFileInfo createFromParcel(Parcel in) {
			return new HelpFileInfo(in);
		}

		@Override
		public HelpFileInfo[] newArray(int size) {
			return new HelpFileInfo[size];
		}
	};
}
