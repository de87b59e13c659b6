// Stands in for drake Net's request.Method (not served).
package com.drake.net.request

enum class Method { GET, POST, DELETE }
