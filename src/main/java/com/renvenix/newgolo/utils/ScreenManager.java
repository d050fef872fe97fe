/*
 * Keeps one shared stack of activities. push adds an activity on top and current peeks at it. pop,
 * popClass and retain finish activities as they take them off the stack, and popAll drains it
 * through pop until it is empty.
 */
package com.renvenix.newgolo.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * activity的管理类，包括了压入、弹出、展示
 * 
 * 
 */
public class ScreenManager {
	private static ScreenManager instance = new ScreenManager();
	private Stack<Activity> stack = new Stack<Activity>();

	private ScreenManager() {
	}

	public static ScreenManager getInstance() {
		return instance;
	}

	/** 弹出所有 */
	public void popAll() {
		while (!stack.isEmpty()) {
			pop();
		}
	}

	/** 弹出 */
	public void pop() {
		// Stack.pop throws EmptyStackException on an empty stack, so callers must check first, as
		// popAll does.
		Activity activity = stack.pop();
		if (activity != null) {
			activity.finish();
		}
	}

	/** 弹出指定activity */
	public void pop(Activity a) {
		if (a != null) {
			a.finish();
			stack.remove(a);
		}
	}

	/** 弹出指定类的Activity */
	public void popClass(Class<? extends Activity> clazz) {
		Stack<Activity> temp = new Stack<Activity>();
		for (Activity a : stack) {
			if (a.getClass().equals(clazz)) {
				a.finish();
			} else {
				temp.push(a);
			}
		}
		// A Stack iterates from bottom to top, so the activities that are kept stay in their
		// original order in the new stack.
		stack = temp;
	}

	/** 当前的activity */
	public Activity current() {
		return stack.isEmpty() ? null : stack.peek();
	}

	/** 压入 */
	public void push(Activity a) {
		stack.push(a);

	}

	/** 保留指定类的Activity */
	public void retain(Class<? extends Activity> clazz) {
		Stack<Activity> temp = new Stack<Activity>();
		for (Activity a : stack) {
			if (a.getClass().equals(clazz)) {
				temp.push(a);
			} else {
				a.finish();
			}
		}
		stack = temp;
	}
}
