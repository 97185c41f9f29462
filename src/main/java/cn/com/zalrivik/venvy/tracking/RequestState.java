/*
 * Request state enum with a single value, IDLE.
 */
package cn.com.zalrivik.venvy.tracking;

enum RequestState {
    IDLE
}
