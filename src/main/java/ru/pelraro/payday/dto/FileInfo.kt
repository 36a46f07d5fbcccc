/*
 * Describes a file and builds its download URL from a hostname, a fixed prefix, the guid and the
 * filename.
 */
package ru.pelraro.payday.dto

data class FileInfo(
        val filename: String?,
        val contentType: String,
        val guid: String?,
        val size: Int,
        val image: ImageInfo?
) {
        companion object {
                const val DOWNLOAD_PREFIX = "l/v/m/download/"
        }

        fun isValid() = filename != null && guid != null

        /**
         * Plain concatenation: hostname "h/", guid "g1" and filename "a.png" give
         * "h/l/v/m/download/g1/a.png". Null parts print as "null", so check isValid first.
         */
        fun getThumbUrl(hostname: String) = "$hostname$DOWNLOAD_PREFIX$guid/$filename"
}
