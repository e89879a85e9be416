/*
 * Shows a block of text as a list of single lines in a RecyclerView and scrolls through it by
 * itself in an endless loop. Construction reads the font size and the text from the widget config,
 * falling back to a built-in multi-line text. inflateView creates the coroutine Job, splits the
 * text into lines on the IO dispatcher, then hands them to the adapter and starts the scroller on
 * the main thread. AutoScroller re-posts itself on a Handler every scrollDelay ms and advances one
 * line per step; stop and end remove the pending post, and start runs a step again. The adapter's
 * binder turns each line into HTML so that leading spaces survive rendering.
 */
package app.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import adapter.ItemViewHolder
import model.MetaWidget
import aris.hacker.launcher.view.InterceptRelativeLayout
import hacker.launcher.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RollingCodeWidgetView(context: Context, metaWidget: MetaWidget) :
    BaseWidget(context, metaWidget), CoroutineScope {

    /**
     * Created fresh in inflateView. Both coroutineContext and end() read it, so calling either
     * before inflateView throws, because the lateinit is still unset.
     */
    private lateinit var job: Job
    /**
     * Passed to TextView.textSize on every bind, which the platform reads as scaled pixels.
     */
    private val textSize: Float
    /**
     * The whole text to show. inflateView splits it on "\n", one adapter item per line.
     */
    private val code: String
    /**
     * Empty until the coroutine in inflateView fills it. AutoScroller returns without re-posting
     * while it is empty, so a step that runs before then ends the loop.
     */
    private var lines: List<String> = listOf()
    private lateinit var recyclerView: RecyclerView
    /**
     * Read only when a row is bound, so a new color reaches a row only when it is bound again.
     */
    private var textColor: Int = Color.WHITE
    /**
     * Serves two roles: the index the scroll loop restarts counting from after a wrap, and the
     * RecyclerView's item view cache size set in inflateView.
     */
    private val loopStart = 30
    /**
     * Milliseconds between two scroll steps.
     */
    private val scrollDelay: Long = 80
    /**
     * Index of the line last scrolled to. It is incremented before use, so the first step after
     * construction scrolls to 31, not 30.
     */
    private var position = loopStart

    init {
        val c = metaWidget.config
        // Falls back to 3 when the config is null or has no "textSize" key. The config value is
        // read as an integer and widened to Float.
        textSize = if (c != null && c.has("textSize")) {
            c.getInt("textSize").toFloat()
        } else {
            3f
        }

        // The text is later passed through Html.fromHtml, so entities such as &lt; render as
        // characters. A literal '<' in configured text is read as markup.
        code = if (c != null && c.has("code")) {
            c.getString("code")
        } else {
            "\tinclude mime.types;\n" +
                "\tdefault_type application/octet-stream;\n" +
                "\taccess_log /var/log/nginx/access.log;\n" +
                "\terror_log /var/log/nginx/error.log warn;\n" +
                "\tssl_session_timeout 1d;\n" +
                "\tssl_session_cache shared:SSL:10m;\n" +
                "\tssl_session_tickets off;\n" +
                "\tssl_dhparam /etc/nginx/dhparam.pem;\n" +
                "\tssl_protocols TLSv1.2 TLSv1.3;\n" +
                "\tssl_ciphers ECDHE-ECDSA-AES128-GCM-SHA256:\n" +
                "ECDHE-RSA-AES128-GCM-SHA256:ECDHE-ECDSA-AES256-GCM-SHA384:\n" +
                "ECDHE-RSA-AES256-GCM-SHA384:ECDHE-ECDSA-CHACHA20-POLY1305:\n" +
                "ECDHE-RSA-CHACHA20-POLY1305:DHE-RSA-AES128-GCM-SHA256:DHE-RSA-AES256-GCM-SHA384;\n" +
                "\tssl_stapling on;\n" +
                "\tssl_stapling_verify on;\n" +
                "\tresolver 1.1.1.1 1.0.0.1 8.8.8.8 8.8.4.4 208.67.222.222 208.67.220.220 valid=60s;\n" +
                "\tresolver_timeout 2s;\n" +
                "\tinclude /etc/nginx/conf.d/*.conf;\n" +
                "\tinclude /etc/nginx/sites-enabled/*;\n" +
                "\n" +
                "server {\n" +
                "\tlisten 443 ssl http2;\n" +
                "\tlisten [::]:443 ssl http2;\n" +
                "\tserver_name example.com;\n" +
                "\tset \$base /var/www/example.com;\n" +
                "\troot \$base/public;\n" +
                "\treturn 301 https://example.com\$request_uri;\n" +
                "vm_page_bootstrap: 987323 free pages and 53061 wired pages\n" +
                "kext submap [0xffffff7f8072e000 - 0xffffff8000000000], kernel text [0xffffff8000200000 - 0xffffff800072e000]\n" +
                "zone leak detection enabled\n" +
                "standard timeslicing quantum is 10000 us\n" +
                "mig_table_max_displ = 72\n" +
                "TSC Deadline Timer supported and enabled\n" +
                "eDEXACPICPU: ProcessorId=1 LocalApicId=0 Enabled\n" +
                "eDEXACPICPU: ProcessorId=2 LocalApicId=2 Enabled\n" +
                "eDEXACPICPU: ProcessorId=3 LocalApicId=1 Enabled\n" +
                "eDEXACPICPU: ProcessorId=4 LocalApicId=3 Enabled\n" +
                "eDEXACPICPU: ProcessorId=5 LocalApicId=255 Disabled\n" +
                "eDEXACPICPU: ProcessorId=6 LocalApicId=255 Disabled\n" +
                "eDEXACPICPU: ProcessorId=7 LocalApicId=255 Disabled\n" +
                "eDEXACPICPU: ProcessorId=8 LocalApicId=255 Disabled\n" +
                "calling mpo_policy_init for TMSafetyNet\n" +
                "Security policy loaded: Safety net for Rollback (TMSafetyNet)\n" +
                "calling mpo_policy_init for Sandbox\n" +
                "Security policy loaded: Seatbelt sandbox policy (Sandbox)\n" +
                "calling mpo_policy_init for Quarantine\n" +
                "Security policy loaded: Quarantine policy (Quarantine)\n" +
                "Copyright (c) 1982, 1986, 1989, 1991, 1993, 2015\n" +
                "The Regents of the University of Adelaide. All rights reserved.\n" +
                "\n" +
                "HN_ Framework successfully initialized\n" +
                "using 16384 buffer headers and 10240 cluster IO buffer headers\n" +
                "IOAPIC: Version 0x20 Vectors 64:87\n" +
                "ACPI: System State [S0 S3 S4 S5] (S3)\n" +
                "PFM64 0xf10000000, 0xf0000000\n" +
                "[ PCI configuration begin ]\n" +
                "eDEXIntelCPUPowerManagement: Turbo Ratios 0046\n" +
                "eDEXIntelCPUPowerManagement: (built 13:08:12 Jun 18 2011) initialization complete\n" +
                "console relocated to 0xf10000000\n" +
                "PCI configuration changed (bridge=16 device=4 cardbus=0)\n" +
                "[ PCI configuration end, bridges 12 devices 16 ]\n" +
                "mbinit: done [64 MB total pool size, (42/21) split]\n" +
                "Pthread support ABORTS when sync kernel primitives misused\n" +
                "com.eDEX.eDEXFSCompressionTypeZlib kmod start\n" +
                "com.eDEX.eDEXTrololoBootScreen kmod start\n" +
                "com.eDEX.eDEXFSCompressionTypeZlib load succeeded\n" +
                "com.eDEX.eDEXFSCompressionTypeDataless load succeeded\n" +
                "\n" +
                "eDEXIntelCPUPowerManagementClient: ready\n" +
                "BTCOEXIST off\n" +
                "wl0: Broadcom BCM4331 802.11 Wireless Controller\n" +
                "5.100.98.75\n" +
                "\n" +
                "FireWire (OHCI) Lucent ID 5901 built-in now active, GUID c82a14fffee4a086; max speed s800.\n" +
                "rooting via boot-uuid from /chosen: F5670083-AC74-33D3-8361-AC1977EE4AA2\n" +
                "Waiting on &lt;dict ID=&quot;0&quot;&gt;&lt;key&gt;IOProviderClass&lt;/key&gt;&lt;string ID=&quot;1&quot;&gt;\n" +
                "IOResources&lt;/string&gt;&lt;key&gt;IOResourceMatch&lt;/key&gt;&lt;string ID=&quot;2&quot;&gt;boot-uuid-media&lt;/string&gt;&lt;/dict&gt;\n" +
                "Got boot device = IOService:/eDEXACPIPlatformExpert/PCI0@0/eDEXACPIPCI/SATA@1F,2/\n" +
                "eDEXIntelPchSeriesAHCI/PRT0@0/IOAHCIDevice@0/eDEXAHCIDiskDriver/AliceI@sTheBestDriverIOAHCIBlockStorageDevice/IOBlockStorageDriver/\n" +
                "eDEX SSD TS128C Media/IOGUIDPartitionScheme/Customer@2\n" +
                "BSD root: disk0s2, major 14, minor 2\n" +
                "Kernel is LP64\n" +
                "IOThunderboltSwitch::i2cWriteDWord - status = 0xe00002ed\n" +
                "IOThunderboltSwitch::i2cWriteDWord - status = 0x00000000\n" +
                "IOThunderboltSwitch::i2cWriteDWord - status = 0xe00002ed\n" +
                "IOThunderboltSwitch::i2cWriteDWord - status = 0xe00002ed\n" +
                "eDEXUSBMultitouchDriver::checkStatus - received Status Packet, Payload 2: device was reinitialized\n" +
                "BrynIsAScrub::checkstatus - true, Bryn::Scrub\n" +
                "[IOBluetoothHCIController::setConfigState] calling registerService\n" +
                "AirPort_Brcm4331: Ethernet address e4:ce:8f:46:18:d2\n" +
                "IO80211Controller::dataLinkLayerAttachComplete():  adding eDEXEFINVRAM notification\n" +
                "IO80211Interface::efiNVRAMPublished():\n" +
                "Created virtif 0xffffff800c32ee00 p2p0\n" +
                "BCM5701Enet: Ethernet address c8:2a:14:57:a4:7a\n" +
                "Previous Shutdown Cause: 3\n" +
                "NTFS driver 3.8 [Flags: R/W].\n" +
                "NTFS volume name BOOTCAMP, version 3.1.\n" +
                "DSMOS has arrived\n" +
                "en1: 802.11d country code set to &#039;US&#039;.\n" +
                "en1: Supported channels 1 2 3 4 5 6 7 8 9 10 11 36 40 44 48 52 56 60 64 100 104 108 112 116 120 124 128 132 136 140 149 153 157 161 165\n" +
                "m_thebest\n" +
                "MacAuthEvent en1   Auth result for: 00:60:64:1e:e9:e4  MAC AUTH succeeded\n" +
                "MacAuthEvent en1   Auth result for: 00:60:64:1e:e9:e4 Unsolicited  Auth\n" +
                "wlEvent: en1 en1 Link UP\n" +
                "AirPort: Link Up on en1\n" +
                "en1: BSSID changed to 00:60:64:1e:e9:e4\n" +
                "virtual bool IOHIDEventSystemUserClient::initWithTask(task*, void*, UInt32):\n" +
                "Client task not privileged to open IOHIDSystem for mapping memory (e00002c1)\n" +
                "vm_page_bootstrap: 987323 free pages and 53061 wired pages\n" +
                "kext submap [0xffffff7f8072e000 - 0xffffff8000000000], kernel text [0xffffff8000200000 - 0xffffff800072e000]\n" +
                "zone leak detection enabled\n" +
                "standard timeslicing quantum is 10000 us\n" +
                "mig_table_max_displ = 72\n" +
                "TSC Deadline Timer supported and enabled\n" +
                "eDEXACPICPU: ProcessorId=1 LocalApicId=0 Enabled\n" +
                "eDEXACPICPU: ProcessorId=2 LocalApicId=2 Enabled\n" +
                "eDEXACPICPU: ProcessorId=3 LocalApicId=1 Enabled\n" +
                "eDEXACPICPU: ProcessorId=4 LocalApicId=3 Enabled\n" +
                "eDEXACPICPU: ProcessorId=5 LocalApicId=255 Disabled\n" +
                "eDEXACPICPU: ProcessorId=6 LocalApicId=255 Disabled\n" +
                "eDEXACPICPU: ProcessorId=7 LocalApicId=255 Disabled\n" +
                "eDEXACPICPU: ProcessorId=8 LocalApicId=255 Disabled\n" +
                "calling mpo_policy_init for TMSafetyNet\n" +
                "Security policy loaded: Safety net for Rollback (TMSafetyNet)\n" +
                "calling mpo_policy_init for Sandbox\n" +
                "Security policy loaded: Seatbelt sandbox policy (Sandbox)\n" +
                "calling mpo_policy_init for Quarantine\n" +
                "Security policy loaded: Quarantine policy (Quarantine)\n" +
                "Copyright (c) 1982, 1986, 1989, 1991, 1993, 2015\n" +
                "The Regents of the University of Adelaide. All rights reserved.\n" +
                "\n" +
                "HN_ Framework successfully initialized\n" +
                "using 16384 buffer headers and 10240 cluster IO buffer headers\n" +
                "IOAPIC: Version 0x20 Vectors 64:87\n" +
                "ACPI: System State [S0 S3 S4 S5] (S3)\n" +
                "PFM64 0xf10000000, 0xf0000000\n" +
                "[ PCI configuration begin ]\n" +
                "eDEXIntelCPUPowerManagement: Turbo Ratios 0046\n" +
                "eDEXIntelCPUPowerManagement: (built 13:08:12 Jun 18 2011) initialization complete\n" +
                "console relocated to 0xf10000000\n" +
                "PCI configuration changed (bridge=16 device=4 cardbus=0)\n" +
                "[ PCI configuration end, bridges 12 devices 16 ]\n" +
                "mbinit: done [64 MB total pool size, (42/21) split]\n" +
                "Pthread support ABORTS when sync kernel primitives misused\n" +
                "com.eDEX.eDEXFSCompressionTypeZlib kmod start\n" +
                "com.eDEX.eDEXTrololoBootScreen kmod start\n" +
                "com.eDEX.eDEXFSCompressionTypeZlib load succeeded\n" +
                "com.eDEX.eDEXFSCompressionTypeDataless load succeeded\n" +
                "\n" +
                "eDEXIntelCPUPowerManagementClient: ready\n" +
                "BTCOEXIST off\n" +
                "wl0: Broadcom BCM4331 802.11 Wireless Controller\n" +
                "5.100.98.75\n" +
                "\n" +
                "FireWire (OHCI) Lucent ID 5901 built-in now active, GUID c82a14fffee4a086; max speed s800.\n" +
                "rooting via boot-uuid from /chosen: F5670083-AC74-33D3-8361-AC1977EE4AA2\n" +
                "Waiting on &lt;dict ID=&quot;0&quot;&gt;&lt;key&gt;IOProviderClass&lt;/key&gt;&lt;string ID=&quot;1&quot;&gt;\n" +
                "IOResources&lt;/string&gt;&lt;key&gt;IOResourceMatch&lt;/key&gt;&lt;string ID=&quot;2&quot;&gt;boot-uuid-media&lt;/string&gt;&lt;/dict&gt;\n" +
                "Got boot device = IOService:/eDEXACPIPlatformExpert/PCI0@0/eDEXACPIPCI/SATA@1F,2/\n" +
                "eDEXIntelPchSeriesAHCI/PRT0@0/IOAHCIDevice@0/eDEXAHCIDiskDriver/AliceI@sTheBestDriverIOAHCIBlockStorageDevice/IOBlockStorageDriver/\n" +
                "eDEX SSD TS128C Media/IOGUIDPartitionScheme/Customer@2\n" +
                "BSD root: disk0s2, major 14, minor 2\n" +
                "Kernel is LP64\n"
        }
    }

    /**
     * Stores the color without rebinding, so rows already on screen keep their old color until
     * they are recycled.
     */
    override fun setTextColor(color: Int) {
        textColor = color
    }

    /**
     * Sets the base-class paused flag and drops the pending step. Only run() re-posts the
     * scroller, so no further step happens until start runs one.
     */
    override fun stop() {
        paused = true
        handler.removeCallbacks(scrollTask)
    }

    /**
     * Cancelling the job also cancels a split coroutine launched in inflateView that is still
     * pending. Removing the callback stops the scroll loop.
     */
    override fun end() {
        job.cancel()
        handler.removeCallbacks(scrollTask)
    }

    /**
     * Runs one step at once on the calling thread. That step moves a line and schedules the next,
     * which restarts the loop.
     */
    override fun start() {
        paused = false
        scrollTask.run()
    }

    /**
     * Invokes the callback right away on the caller's thread, with no posting or switching of
     * dispatchers.
     */
    override fun runCallback(callback: () -> Unit) {
        callback()
    }

    /**
     * Coroutines launched from this view run on the IO dispatcher under job, so end() cancels them
     * all through that one Job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Must run before start, end or any coroutine launch, because it is what creates job,
     * recyclerView and the line list.
     */
    override fun inflateView(group: ViewGroup): View {
        job = Job()
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_widget_rolling_code, group, false)
        // The layout must contain rvWidgets. Otherwise inflation fails here with the resource name
        // in the message.
        recyclerView = view.findViewById<RecyclerView>(R.id.rvWidgets)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rvWidgets)
            )
        // The layout's root must be an InterceptRelativeLayout, or this cast throws
        // ClassCastException.
        val rootView = view as InterceptRelativeLayout
        // Caches up to loopStart off-screen rows, which matches the number of rows the loop
        // replays after each wrap.
        recyclerView.setItemViewCacheSize(loopStart)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = codeAdapter
        // The split runs on IO. setItems and the first scroll step switch to Main because they
        // touch the RecyclerView and post to the Handler.
        launch {
            lines = code.split("\n")
            withContext(Dispatchers.Main) {
                codeAdapter.setItems(lines)
                scrollTask.run()
            }
        }
        return rootView
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so every
     * scroll step runs on that thread.
     */
    private val handler = Handler()
    /**
     * Binds one line of text to the codeLine TextView of a row, applying textColor and textSize
     * each time the row is bound.
     */
    private val codeAdapter = ItemAdapter<String>(R.layout.item_widget_rolling_code) { itemViewHolder: ItemViewHolder, item: String ->
        val tv = itemViewHolder.itemView.findViewById<TextView>(R.id.codeLine)
        tv.setTextColor(textColor)
        // Items come from splitting on "\n", so each one normally holds a single line. An empty
        // line gives [""], which dropLastWhile empties, so the row shows no text.
        val lines = item.split("\n".toRegex()).dropLastWhile { it.isEmpty() }
        val html = StringBuilder()
        lines.forEachIndexed { index: Int, s: String ->
            if (s.startsWith(" ")) {
                // leading spaces become non-breaking spaces so the HTML keeps the indentation
                for (i in s.indices) {
                    // Only ' ' is converted. A tab or any other first non-space character ends the
                    // run, and the rest of the line is copied as is. A line of only spaces becomes
                    // all &#160;.
                    if (s[i] != ' ') {
                        // Copies everything from the first non-space character on. For example, "
                        // x" builds "&#160;&#160;x".
                        html.append(s.substring(i))
                        break
                    }
                    html.append("&#160;")
                }
            } else {
                html.append(s)
            }
            if (index + 1 < lines.size) {
                html.append("\n")
            }
        }
        // Html.fromHtml turns the &#160; entities into non-breaking spaces and other entities into
        // characters. For example, "&lt;" shows as "<".
        tv.text = Html.fromHtml(html.toString().replace("\n", "<br/>"))
        tv.textSize = textSize
    }

    /**
     * A single instance, so that removeCallbacks(scrollTask) in stop and end matches the Runnable
     * that run() posts as this.
     */
    private val scrollTask: AutoScroller = AutoScroller()

    /**
     * One scroll step per run, re-posted after scrollDelay ms. The loop runs until stop or end
     * removes the pending post, or until a step finds lines empty.
     */
    private inner class AutoScroller : Runnable {
        override fun run() {
            // Returning here also skips the re-post, so nothing runs again until start or
            // inflateView calls run.
            if (lines.isEmpty()) {
                return
            }

            // past the last line, jump back to the top and restart the count at loopStart
            position++
            if (position >= lines.size) {
                position = loopStart
                recyclerView.scrollToPosition(0)
            } else {
                // scrollToPosition brings that row into view without smooth animation.
                recyclerView.scrollToPosition(position)
            }
            // Posts this instance again, so the loop keeps itself alive. stop() and end() remove
            // this post by reference.
            handler.postDelayed(this, scrollDelay)
        }
    }
}
