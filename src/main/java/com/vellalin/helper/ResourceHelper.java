/*
 * Looks up resource ids by name at run time in the context's own package, for the string, layout,
 * id and drawable types. getIdentifier returns 0 when no resource of that name and type exists,
 * and callers must treat 0 as not found.
 */
package com.vellalin.helper;

import android.content.Context;

/**
 * 按名称查找应用包中的资源
 */
public class ResourceHelper {

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}
}
