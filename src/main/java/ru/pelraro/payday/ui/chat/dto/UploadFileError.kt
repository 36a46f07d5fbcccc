/*
 * Links the id of a message whose file upload failed to the SDK error that describes the failure.
 */
package ru.pelraro.payday.ui.chat.dto

import com.webimapp.android.sdk.Message
import com.webimapp.android.sdk.MessageStream
import com.webimapp.android.sdk.WebimError

data class UploadFileError(
    val id: Message.Id,
    val error: WebimError<MessageStream.SendFileCallback.SendFileError>
)
