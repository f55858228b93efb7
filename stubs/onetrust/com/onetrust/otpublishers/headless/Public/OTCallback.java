/*
 * Stand-in for the OneTrust consent SDK, which no registry serves: only what LoginActivity calls,
 * written from those calls. Answers of OTPublishersHeadlessSDK.initOTSDKData.
 */
package com.onetrust.otpublishers.headless.Public;

import androidx.annotation.NonNull;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {

    void onSuccess(@NonNull OTResponse otResponse);

    void onFailure(@NonNull OTResponse otResponse);
}
