package dralador

import encryption.EncryptionOptions
import io.livekit.android.room.participant.a_2
import io.livekit.android.room.participant.p
import io.livekit.android.room.track.c_2
import io.livekit.android.room.track.k_2
import app.crypto.TrackPolicy

data class TrackParticipantInfo(
    val enabled: Boolean = false,
    val muted: Boolean = false,
    val policy: TrackPolicy? = null,
    val track: c_2? = null,
    val publication: k_2? = null,
    val participant: a_2? = null,
    val participantInfo: p? = null,
    val subscription: k_2? = null,
    val sender: p? = null,
    val encryption: EncryptionOptions? = null
)
