/*
 * Supplies a fixed Compressor setup, as a function value passed to compression calls, that sets
 * image resolution to 400 by 360 and quality to 80.
 */
package com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution

internal object ImageCompressionConfig : (Compression) -> Unit {
    override fun invoke(config: Compression) {
        config.resolution(400, 360)
        // Quality is on a 0 to 100 scale, so 80 trades some image detail for a smaller file.
        config.quality(80)
    }
}
