package logging

typealias LoggerSource = org.slf4j.ILoggerFactory
