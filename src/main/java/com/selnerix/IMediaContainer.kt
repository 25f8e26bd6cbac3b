/*
 * Declares three callbacks that an implementer provides to pause its media and to show or hide its
 * media view.
 */
package com.selnerix

interface IMediaContainer {
    fun pauseMedia()

    fun showMediaView()

    fun hideMediaView()
}
