/*
 * Runs the stub server jar as a child JVM for the UI tests. Port 3011 on loopback is its only
 * readiness signal.
 */
package com.obsania.app

import java.io.File
import java.net.Socket
import org.junit.rules.ExternalResource

/** Runs the backend stand-in (stubs/target/obsania-stub.jar) on 127.0.0.1 for the tests. */
object Backend {
    private var process: Process? = null

    fun start() {
        // If something already accepts connections on the port, that process is reused and process
        // stays null.
        if (listening()) return
        process = ProcessBuilder("java", "-jar", File("stubs/target/obsania-stub.jar").absolutePath)
            .redirectErrorStream(true).redirectOutput(File("target/stub.log")).start()
        // Kills the child when the test JVM exits, because nothing stops it between tests.
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
        // Polls up to 300 times, 100 ms apart, so the server has about 30 seconds to open its
        // port.
        repeat(300) { if (listening()) return; Thread.sleep(100) }
        error("backend stand-in did not start")
    }

    /** Stops the stand-in, whichever test JVM or shell started it. */
    fun stop() {
        // Finds the process by its command line rather than by the stored handle, and waits for
        // each match to exit.
        ProcessHandle.allProcesses()
            .filter { it.info().commandLine().orElse("").contains("obsania-stub.jar") }
            .forEach { it.destroy(); it.onExit().get() }
        process = null
    }

    /**
     * A connect-and-close probe. Any connection failure counts as not listening.
     */
    private fun listening() = runCatching { Socket("127.0.0.1", 3011).close() }.isSuccess
}

/**
 * Starts the backend before each test and never stops it, so all tests share one server.
 */
class BackendRule : ExternalResource() {
    override fun before() = Backend.start()
}
