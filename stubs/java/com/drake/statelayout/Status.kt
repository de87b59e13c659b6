// Stands in for drake StateLayout's Status (not served).
package com.drake.statelayout

enum class Status { LOADING, EMPTY, CONTENT }
