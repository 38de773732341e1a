/*
 * Drives the square grid editor end to end under native graphics: picking a photo into squares,
 * panning, expanding, rotating, collapsing, exporting, saving and uploading. setUp clears
 * entitlements, owned products, help flags and the more-squares flag, then registers a content
 * provider under the media authority. openGrid starts a new main activity and enters the grid.
 * photo writes a two-colour PNG, and pick answers the activity's pending ACTION_PICK with it, so a
 * select tap must come first. Saved images are read back through gallery and checked pixel by
 * pixel with near and foreign.
 */
package com.meldalia.ui.instasquare

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.android.billingclient.api.BillingClient
import com.meldalia.MainActivity
import com.meldalia.R
import com.meldalia.mediastore.MediaStoreStandIn
import com.meldalia.model.Help
import com.meldalia.model.instasquare.InstaSquareEditMode
import com.meldalia.model.purchases.Sku
import com.meldalia.repository.InstaSquareRepository
import com.meldalia.repository.resetEntitlements
import com.meldalia.runUntil
import com.meldalia.started
import com.meldalia.startAtMainMenu
import com.meldalia.utils.Constants
import com.meldalia.view.SquareSubsamplingScaleImageView
import com.meldalia.vm.InstaSquareViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InstaSquareTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    /**
     * Looked up on every read, so it follows activity after openGrid or a recreation reassigns it.
     */
    private val vm get() = ViewModelProvider(activity)[InstaSquareViewModel::class.java]
    /**
     * Null when the controller has no current destination.
     */
    private val destination get() = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Before
    fun setUp() {
        resetEntitlements()
        BillingClient.ownedForTests.clear()
        // Resets every help hint, so the first-use popup shows again.
        Help.values().forEach { InstaSquareRepository.setHelpShowed(it, false) }
        if (InstaSquareRepository.getPressedMoreSquares()) InstaSquareRepository.setPressedMoreSquares()
        // Registered for every test, so MediaStore queries and inserts go to this provider.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
    }

    /**
     * Each click is followed by runUntil with a condition that is true from the start, the same
     * step used after dialog buttons.
     */
    private fun click(id: Int) = activity.findViewById<View>(id).performClick().also { runUntil { true } }

    private fun openGrid() {
        activity = startAtMainMenu()
        click(R.id.llCytaRel)
        runUntil { destination == R.id.squareFragment }
    }

    /** A 600x400 photo: red left half, blue right half. */
    private fun photo(): Uri {
        val bmp = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)
        // The clip keeps x 300 to 600, so pixels with x below 300 are red and the rest are blue.
        Canvas(bmp).apply { drawColor(Color.RED); clipRect(300, 0, 600, 400); drawColor(Color.BLUE) }
        // The uptime in the name gives each call its own file and URI.
        val file = File(app.cacheDir, "photo${SystemClock.uptimeMillis()}.png")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun pick(uri: Uri) {
        // Takes the next start-for-result, asserts it is a pick, and returns the photo's URI as
        // its result data.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun dialogButton(which: Int) {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        runUntil { true }
    }

    /** Grid with one photo over squares 0..8, exported, on the export screen. */
    private fun openExport() {
        shadowOf(app).grantPermissions(*storage)
        openGrid()
        (0..8).forEach { click(id("cbx$it")) }
        click(R.id.ivSelectImage)
        pick(photo())
        runUntil { vm.images.firstOrNull()?.imageParams?.initialized == true }
        click(R.id.btnExport)
        runUntil { destination == R.id.exportFragment }
    }

    /**
     * Resolves ids such as cbx0 by name at runtime; getIdentifier returns 0 when no id has that
     * name.
     */
    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    private fun gallery(): Map<String, Uri> {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH)
        // Column indexes follow the columns array: 0 is the id, 1 is the display name, 2 is the
        // relative path.
        return app.contentResolver.query(uri, columns, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c else null }.associate {
                assertEquals("Pictures/Giant Square", it.getString(2))
                it.getString(1) to ContentUris.withAppendedId(uri, it.getLong(0))
            }
        }
    }

    private fun decode(uri: Uri) = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }

    private fun near(pixel: Int, color: Int) =
        abs(Color.red(pixel) - Color.red(color)) + abs(Color.green(pixel) - Color.green(color)) + abs(Color.blue(pixel) - Color.blue(color)) < 60

    /** Pixels of the lower third, off the edges, that are not [color]: the watermark's. */
    private fun foreign(bmp: Bitmap, color: Int) =
        (bmp.height * 2 / 3 until bmp.height - 20 step 4).sumOf { y -> (20 until bmp.width - 20 step 4).count { x -> !near(bmp.getPixel(x, y), color) } }

    @Test
    fun importedPhotoFillsItsSquareAndPansAfterThePermission() {
        openGrid()
        // The help popup shows because setUp cleared the help flags.
        assertTrue(shadowOf(app).latestPopupWindow.isShowing) // help on first use
        click(R.id.cbx4)
        assertTrue(vm.allSquares[4].selected)
        click(R.id.ivSelectImage) // no permission yet: asked first
        // The positive button on the dialog leads on to the permission request.
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        shadowOf(app).grantPermissions(*storage)
        val request = shadowOf(activity).lastRequestedPermission
        // IntArray(2) holds two zeros, PERMISSION_GRANTED for both storage permissions, delivered
        // by hand for the request just made.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2))
        pick(photo())
        runUntil { vm.images.firstOrNull()?.imageParams?.initialized == true }

        val image = vm.images.single()
        assertEquals(listOf(4), image.squaresIndices)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cbx4).visibility)
        val iv = activity.findViewById<SquareSubsamplingScaleImageView>(R.id.iv4)
        assertTrue(iv.isShown && iv.sWidth > 0)
        // The source height, the photo's shorter side, times the thumbnail scale must match the
        // view's height within a pixel.
        assertEquals(iv.height.toFloat(), iv.sHeight * image.imageParams.thumbnailScale, 1f) // fills the square
        val x = image.imageParams.thumbnailTranslation.x
        fun touch(action: Int, x: Float) = iv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50f, 0))
        // A 30 px drag to the right at y = 50: down at 50, moves to 70 and 80, up at 80.
        touch(MotionEvent.ACTION_DOWN, 50f); touch(MotionEvent.ACTION_MOVE, 70f); touch(MotionEvent.ACTION_MOVE, 80f); touch(MotionEvent.ACTION_UP, 80f)
        assertTrue(image.imageParams.thumbnailTranslation.x > x) // panned, and the place is kept
    }

    @Test
    fun imageExpandsRotatesCollapsesChangesAndIsDeleted() {
        shadowOf(app).grantPermissions(*storage)
        openGrid()
        click(R.id.cbx0)
        click(R.id.ivSelectImage)
        pick(photo())
        runUntil { vm.images.isNotEmpty() }
        val image = vm.images.single()

        // Tapping the filled square enters expand mode.
        click(R.id.iv0)
        assertEquals(InstaSquareEditMode.EXPAND_SQUARES, vm.editMode)
        click(R.id.iv1Control)
        assertEquals(listOf(0, 1), image.squaresIndices)
        val iv0 = activity.findViewById<SquareSubsamplingScaleImageView>(R.id.iv0)
        runUntil { image.imageParams.initialized } // refitted onto both squares
        // The view on square 0 now spans both squares and is 200 px wide.
        assertEquals(200, iv0.width)
        click(R.id.llPanelRotate)
        // One rotate tap stores -90 in the params, while the view reports 90; the two use opposite
        // signs.
        assertEquals(-90f, image.imageParams.thumbnailRotation)
        assertEquals(90f, iv0.rotationAngle)
        click(R.id.btnExpandDone)
        assertEquals(InstaSquareEditMode.MAIN, vm.editMode)

        click(R.id.ivDeleteCollapse)
        click(R.id.iv0Control)
        click(R.id.btnCollapseDone)
        // Removing square 0 leaves only square 1, which becomes the main square.
        assertEquals(listOf(1), image.squaresIndices)
        assertEquals(1, image.mainSquareIndex)

        val thumbnail = image.thumbnailUrl
        click(R.id.iv1)
        click(R.id.llPanelChange)
        pick(photo())
        // The new photo has its own file, so the thumbnail URL changes once it is in place.
        runUntil { image.thumbnailUrl != thumbnail }
        // The change resets the earlier rotation to 0.
        assertEquals(0f, image.imageParams.thumbnailRotation)

        click(R.id.iv1)
        click(R.id.llPanelDelete)
        assertFalse(vm.hasAnyImage())
    }

    @Test
    fun importAndExportEndingAfterTheDeviceTurnedLeaveTheNewScreenWorking() {
        val crashes = mutableListOf<Throwable>() // on a device, one from any thread ends the app
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Every uncaught exception, from any thread, is collected instead, and the previous
        // handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            shadowOf(app).grantPermissions(*storage)
            openGrid()
            click(R.id.cbx0)
            click(R.id.ivSelectImage)
            pick(photo())
            // activity is reassigned to the recreated instance, so vm and destination read from
            // it.
            activity = started.recreate().get() // turned while the photo loads
            runUntil { vm.images.firstOrNull()?.imageParams?.initialized == true }
            click(R.id.btnExport)
            activity = started.recreate().get() // and while the squares are cut
            runUntil { vm.allSquares[0].resultImageTemp != null }
            // Cutting ends after the recreation but leaves the grid shown, so a second export tap
            // is needed to reach the export screen.
            assertEquals(R.id.squareFragment, destination)
            click(R.id.btnExport)
            runUntil { destination == R.id.exportFragment }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun moreSquaresShowsFifteenButUnlocksSixOnlyWithTheEntitlement() {
        shadowOf(app).grantPermissions(*storage)
        openGrid()
        click(R.id.btnMoreSquares)
        // Without the entitlement, 15 squares show but only 9 are available.
        assertEquals(15, vm.allSquares.count { it.visible })
        assertEquals(9, vm.allSquares.count { it.available })
        assertTrue(activity.findViewById<View>(R.id.fl14).isShown)
        vm.hideUnavailableSquares() // as before an export
        assertFalse(vm.isShownUnavailableSquares())
        click(R.id.btnMoreSquares)
        // After hiding, the next tap leaves 9 squares visible.
        assertEquals(9, vm.allSquares.count { it.visible })

        BillingClient.ownedForTests.add(Sku.GET_MORE_SQUARES.tag)
        // A new activity is started after the product is owned.
        openGrid()
        click(R.id.btnMoreSquares)
        assertEquals(15, vm.allSquares.count { it.available })
        click(R.id.cbx9)
        click(R.id.ivSelectImage)
        pick(photo())
        runUntil { vm.images.isNotEmpty() }
        click(R.id.btnMoreSquares) // fewer squares again: the row under the photo stays
        // Square 9 starts the fourth row, so that row of 3 stays: 9 + 3 = 12 visible.
        assertEquals(12, vm.allSquares.count { it.visible })
        assertTrue(activity.findViewById<View>(R.id.fl9).isShown)
    }

    @Test
    fun backAsksBeforeLosingTheWork() {
        openGrid()
        activity.onBackPressedDispatcher.onBackPressed()
        dialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(R.id.squareFragment, destination)
        activity.onBackPressedDispatcher.onBackPressed()
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        runUntil { destination == R.id.mainFragment }
        assertEquals(R.id.mainFragment, destination)
    }

    @Test
    fun saveCutsSquaresFromThePhotoWithTheWatermarkOnTheLast() {
        openExport()
        click(R.id.llSave)
        runUntil { gallery().size == 9 }
        // The key is the number after the last underscore in the display name, so a name ending in
        // _4 maps to square 4.
        val saved = gallery().entries.associate { it.key.substringAfterLast('_').toInt() to decode(it.value) }
        assertEquals(1080, saved.getValue(0).width)
        assertEquals(1080, saved.getValue(0).height)
        // Square 0 is red, square 2 is blue, and square 4 crosses the photo's middle, red at x =
        // 100 and blue at x = 980.
        assertTrue(near(saved.getValue(0).getPixel(540, 200), Color.RED))
        assertTrue(near(saved.getValue(2).getPixel(540, 200), Color.BLUE))
        assertTrue(near(saved.getValue(4).getPixel(100, 200), Color.RED) && near(saved.getValue(4).getPixel(980, 200), Color.BLUE))
        // Square 5 is plain blue in its lower third, so the last square's foreign pixels can only
        // come from the watermark.
        assertEquals(0, foreign(saved.getValue(5), Color.BLUE))
        assertTrue(foreign(saved.getValue(8), Color.BLUE) > 100) // the watermark
        runUntil { ShadowAlertDialog.getLatestDialog() != null }
        dialogButton(AlertDialog.BUTTON_POSITIVE) // "awesome", then the interstitial

        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) } // the shutter clip plays
        click(R.id.llSaveGrid)
        // The grid image is saved under a name ending in _screenshot.
        runUntil { gallery().keys.any { it.endsWith("_screenshot") } }
        val grid = decode(gallery().entries.first { it.key.endsWith("_screenshot") }.value)
        // The grid's first row must show red at x = 50 and blue at x = 250.
        assertTrue(near(grid.getPixel(50, 50), Color.RED) && near(grid.getPixel(250, 50), Color.BLUE))
    }

    @Test
    fun exportingAgainDropsTheSquareThatLostItsPhoto() {
        openExport()
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil { destination == R.id.squareFragment }
        click(R.id.ivDeleteCollapse)
        click(R.id.iv8Control)
        click(R.id.btnCollapseDone)
        click(R.id.btnExport)
        runUntil { destination == R.id.exportFragment }
        // Square 8 lost its photo, so the new export leaves it without a result, while square 7
        // still decodes.
        assertNull(vm.allSquares[8].resultImageTemp)
        assertTrue(decode(vm.allSquares[7].resultImageTemp!!).width > 0)
    }

    @Test
    fun watermarkPurchaseLeavesTheLastSquareClean() {
        BillingClient.ownedForTests.add(Sku.REMOVE_WATERMARK.tag)
        openExport()
        click(R.id.llSave)
        runUntil { gallery().size == 9 }
        val last = gallery().entries.first { it.key.endsWith("_8") }.value
        // Owning the watermark product before export leaves the lower third of square 8 all blue.
        assertEquals(0, foreign(decode(last), Color.BLUE))
    }

    @Test
    fun uploadSendsOneIntentPerSquareInPostingOrder() {
        openExport()
        click(R.id.llUploadToInstagram)
        runUntil { destination == R.id.uploadToInstagramFragment }
        assertEquals(app.getString(R.string.ready), activity.findViewById<TextView>(R.id.tv8).text) // posted first
        // Square 7 is labelled 2, second in posting order, which runs from square 8 down to 0.
        assertEquals("2", activity.findViewById<TextView>(R.id.tv7).text)

        click(R.id.btnUpload) // no Instagram
        assertEquals(app.getString(R.string.instagram_is_not_installed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // Installing a package with that name makes the next upload tap start the share intent.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = Constants.INSTAGRAM_PACKAGE_NAME })

        // Each tap shares the next square's result image with Instagram, and an OK result marks
        // that square uploaded.
        for (idx in 8 downTo 0) {
            click(R.id.btnUpload)
            val started = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_SEND, started.action)
            assertEquals(Constants.INSTAGRAM_PACKAGE_NAME, started.`package`)
            assertEquals(vm.allSquares[idx].resultImageTemp, started.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
            runUntil { true }
            assertTrue(vm.allSquares[idx].uploaded)
        }
        click(R.id.btnUpload)
        // After all nine squares are uploaded, a further tap only shows the all-uploaded toast.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.all_photos_uploaded)))

        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() } // twice within 500 ms leaves
        runUntil { destination == R.id.exportFragment }
        assertTrue(vm.allSquares.none { it.uploaded }) // the next round starts afresh
    }
}
