/*
 * Three-valued result status: success, error, or no result at all.
 */
package cn.com.zalrivik.venvy.android.service;

enum ResultCode {
    OK,
    ERROR,
    NO_RESULT
}
