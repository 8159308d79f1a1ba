/*
 * Groups the settings for one participant's track into one immutable value: enabled and muted
 * flags, a track policy, LiveKit audio and video track options and publish defaults, and
 * encryption options.
 */
package dralador

import encryption.EncryptionOptions
import io.livekit.android.room.participant.AudioTrackPublishDefaults
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.track.LocalAudioTrackOptions
import io.livekit.android.room.track.LocalVideoTrackOptions
import app.crypto.TrackPolicy

/**
 * Every field has a default, so a call with no arguments gives a disabled, unmuted value with all
 * options null, and copy() can change single fields.
 */
data class TrackParticipantInfo(
    val enabled: Boolean = false,
    val muted: Boolean = false,
    val policy: TrackPolicy? = null,
    val track: LocalAudioTrackOptions? = null,
    val publication: LocalVideoTrackOptions? = null,
    val participant: AudioTrackPublishDefaults? = null,
    val participantInfo: VideoTrackPublishDefaults? = null,
    val subscription: LocalVideoTrackOptions? = null,
    val sender: VideoTrackPublishDefaults? = null,
    val encryption: EncryptionOptions? = null
)
