package emulator

/** One emulator check: result 1 an emulator sign, 0 nothing was read, 2 looks like a device; value is what was read. */
class CheckResult(val result: Int, val value: String?)
