/*
 * Empty listener type that SingleChoiceGroup stores and checks for null when the checked id
 * changes; it declares no methods.
 */
package cn.com.zalrivik.venvy.view;

public interface SelectionListener {
}
